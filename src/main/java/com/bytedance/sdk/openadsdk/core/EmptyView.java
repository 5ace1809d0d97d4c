package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * An invisible view put into an ad's view to learn when the ad is on screen: once attached and
 * (when checking is asked for) its parent is at least partly visible with the window focused, it
 * reports the show once; it also passes on attach, detach and window focus changes.
 */
public class EmptyView extends View {

    /** What the ad's view is told. */
    public interface Callback {
        void onShow(View view);

        void onAttached();

        void onDetached();

        void onFocusChanged(boolean windowHasFocus);
    }

    /** How often the show is checked while the view is attached, in ms. */
    private static final long CHECK_INTERVAL = 500L;

    private final View adView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private AdModel materialMeta;
    private int adType;
    private boolean needCheckingShow;
    private boolean shown;
    private boolean attached;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (!attached || shown) {
                return;
            }
            if (!needCheckingShow || isAdVisible()) {
                shown = true;
                if (callback != null) {
                    callback.onShow(adView);
                }
                return;
            }
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public EmptyView(Context context, View adView, int adType) {
        super(context);
        this.adView = adView;
        this.adType = adType;
        setLayoutParams(new android.view.ViewGroup.LayoutParams(0, 0));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMaterialMeta(AdModel materialMeta) {
        this.materialMeta = materialMeta;
    }

    public AdModel getMaterialMeta() {
        return materialMeta;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    /** With true, the show waits until the ad's view is visible on screen; else it is reported on attach. */
    public void setNeedCheckingShow(boolean needCheckingShow) {
        this.needCheckingShow = needCheckingShow;
        if (attached && !shown) {
            handler.removeCallbacks(check);
            handler.post(check);
        }
    }

    public boolean hasReportedShow() {
        return shown;
    }

    private boolean isAdVisible() {
        View target = adView != null ? adView : this;
        if (!target.isShown() || !hasWindowFocus()) {
            return false;
        }
        Rect rect = new Rect();
        return target.getGlobalVisibleRect(rect) && rect.width() > 0 && rect.height() > 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (callback != null) {
            callback.onAttached();
        }
        handler.post(check);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        handler.removeCallbacks(check);
        if (callback != null) {
            callback.onDetached();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (callback != null) {
            callback.onFocusChanged(hasWindowFocus);
        }
        if (hasWindowFocus && attached && !shown) {
            handler.removeCallbacks(check);
            handler.post(check);
        }
    }
}
