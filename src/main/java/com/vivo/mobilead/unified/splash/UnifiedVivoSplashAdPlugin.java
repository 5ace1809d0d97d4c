package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.model.constant.ClickConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.component.AdWebCallback;
import com.vivo.mobilead.unified.base.component.UnifiedAdContainer;
import com.vivo.mobilead.util.ReportUtil;

/**
 * The splash ad format run directly in the host (when no ad plugin is loaded): loads the media's
 * splash ad, tells the listener it is ready and shows it at once over the activity, the ad's page
 * in a UnifiedAdContainer whose close button ends it.
 */
public class UnifiedVivoSplashAdPlugin extends UnifiedAdLoader {

    static final int AD_TYPE = 2;
    private final UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAdPlugin(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        super(activity, adParams, AD_TYPE);
        this.listener = listener;
    }

    @Override
    protected void onAdLoaded(final AdInfo ad) {
        if (listener != null) {
            listener.onAdReady();
        }
        final Activity activity = (Activity) context;
        final RelativeLayout layout = new RelativeLayout(activity);
        final UnifiedAdContainer container = new UnifiedAdContainer(activity);
        container.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeFromLayout(layout);
                if (layout.getParent() instanceof ViewGroup) {
                    ((ViewGroup) layout.getParent()).removeView(layout);
                }
                container.destroy();
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        container.setWebCallback(new AdWebCallback() {
            @Override
            public void onPageFinished(String url) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onRefresh() {
            }

            @Override
            public void onClick(int action, boolean s2s, ClickConfig clickConfig) {
                ReportUtil.reportAdClick(ad, null);
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        container.loadWebContent(ad, ad.getSlotId(), null, ad.getSourceType(), 0);
        container.addToLayout(layout, true);
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        reportShow(ad, layout);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    protected void onAdLoadFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
