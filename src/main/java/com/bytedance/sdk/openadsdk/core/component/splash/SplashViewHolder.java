package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.adapter.ad.listener.DownloadStatusListener;
import com.bytedance.sdk.openadsdk.core.video.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.core.component.splash.display.SplashView;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.image.VideoResponse;

/**
 * The view that carries a splash ad on after the splash page (the secondary ad, mode 2, or the
 * mediation fallback, mode 1): a container the host attaches where it likes, the mode that fills
 * it, and the page callbacks it drives (countdown, close).
 */
public class SplashViewHolder {

    /** Mode 1: the mediation fallback fills the holder. */
    public static final int MODE_FALLBACK = 1;
    /** Mode 2: the secondary ad fills the holder. */
    public static final int MODE_SECONDARY = 2;

    /** What the holder asks of its splash page. */
    public interface Callback {
        /** A new countdown (seconds; 0 ends it now, a negative value goes on as before). */
        void onCountdownUpdate(long remaining);

        void onCountdownStop();

        void onClose();

        Context getActivity();
    }

    /**
     * A way to fill the holder after the splash page: bound to the page, skipped when the other
     * mode was chosen, released with the page.
     */
    public abstract static class Mode {
        protected SplashView splashView;
        protected boolean skipped;
        protected boolean released;

        public void bind(SplashView splashView) {
            this.splashView = splashView;
        }

        /** The other mode was chosen: this one stays unused. */
        public void skip() {
            skipped = true;
        }

        public void release() {
            released = true;
            splashView = null;
        }

        /** True when this mode cannot fill the holder (no listener, skipped or released). */
        public boolean isBlocked() {
            return skipped || released || !hasListener();
        }

        protected abstract boolean hasListener();
    }

    private FrameLayout view;
    private AdModel adModel;
    private int mode;
    private String codeId;
    private int adType;
    private Mode source;
    private DownloadStatusListener downloadListener;
    private Callback callback;
    private VideoResponse response;
    private VideoPlayer videoController;
    private boolean clickHandled;

    public void init(Context context, AdModel adModel) {
        this.adModel = adModel;
        this.view = context == null ? null : new FrameLayout(context);
    }

    public void setup(String codeId, int adType, Mode source, DownloadStatusListener downloadListener) {
        this.codeId = codeId;
        this.adType = adType;
        this.source = source;
        this.downloadListener = downloadListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /** Binds the fetched interaction material and the page's video to the holder. */
    public void bind(VideoResponse response, VideoPlayer videoController, Callback callback) {
        this.response = response;
        this.videoController = videoController;
        this.callback = callback;
    }

    public ViewGroup getView() {
        return view;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdType() {
        return adType;
    }

    public Mode getSource() {
        return source;
    }

    public DownloadStatusListener getDownloadListener() {
        return downloadListener;
    }

    public VideoResponse getResponse() {
        return response;
    }

    public VideoPlayer getVideoController() {
        return videoController;
    }

    /** A click on the page was handled: the holder's countdown stops. */
    public void onClickHandled() {
        clickHandled = true;
        if (callback != null) {
            callback.onCountdownStop();
        }
    }

    public boolean isClickHandled() {
        return clickHandled;
    }

    /** Closes the holder: the page releases itself. */
    public void close() {
        if (callback != null) {
            callback.onClose();
        }
    }
}
