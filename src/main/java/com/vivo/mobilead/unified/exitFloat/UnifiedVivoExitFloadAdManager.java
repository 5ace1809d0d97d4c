package com.vivo.mobilead.unified.exitFloat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.banner.FloatingAdView;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callbacks.ExposureListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.image.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

/**
 * The exit-float ad: other ad loads ask it to load (a native express ad of the media); a load is
 * only made while no "no ad" answer has come back, no earlier one is running and none floats. A
 * loaded ad floats over the current activity in a FloatingAdView: a tap opens the ad, the close
 * button removes it.
 */
public final class UnifiedVivoExitFloadAdManager {

    static final int AD_TYPE = 5;
    private static final UnifiedVivoExitFloadAdManager INSTANCE = new UnifiedVivoExitFloadAdManager();

    private volatile boolean hasAd = true;
    private volatile boolean loading;
    private volatile boolean showing;

    private UnifiedVivoExitFloadAdManager() {
    }

    public static UnifiedVivoExitFloadAdManager from() {
        return INSTANCE;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    public boolean hasAd() {
        return hasAd;
    }

    /** Loads the media's exit-float ad; none is wanted once the server said it has no exit-float ad. */
    public synchronized void loadAd() {
        Context context = VivoAdHelper.from().getContext();
        if (!hasAd || loading || showing || context == null) {
            return;
        }
        loading = true;
        new Loader(context, new AdParams.Builder(VivoAdHelper.from().getAppId()).build()).loadAd();
    }

    /** Floats the ad over the current activity. */
    void show(final Activity activity, final AdInfo ad) {
        final FloatingAdView view = new FloatingAdView(activity);
        view.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ReportUtil.reportAdClosed(ad, null, String.valueOf(AD_TYPE), 0, 0, 0);
            }
        });
        view.setAdClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdWidgetClick(View v, AdClickInfo clickInfo) {
                Loader.open(activity, ad, clickInfo);
            }
        }, ad);
        view.setExposureListener(new ExposureListener() {
            @Override
            public void onExposure() {
                view.setExposureListener(null);
                ReportUtil.reportAdShow(null, ad, view.getLeft(), view.getTop(), view.getWidth(), view.getHeight(),
                        String.valueOf(AD_TYPE), null, 0);
            }
        });
        ImageLoader2.getInstance().load(ad.getIconUrl(), new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                view.updateContent(bitmap, null, null, ad.getIconUrl(), ad.getSourceTag(), ad.getTitle());
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                showing = false;
            }
        });
        activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        showing = true;
    }

    private static final class Loader extends UnifiedAdLoader {

        Loader(Context context, AdParams adParams) {
            super(context, adParams, AD_TYPE);
        }

        static void open(Context context, AdInfo ad, AdClickInfo clickInfo) {
            openAd(context, ad, clickInfo);
        }

        @Override
        protected void onAdLoaded(AdInfo ad) {
            INSTANCE.loading = false;
            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                INSTANCE.show(activity, ad);
            }
        }

        @Override
        protected void onAdLoadFailed(VivoAdError error) {
            INSTANCE.loading = false;
        }
    }
}
