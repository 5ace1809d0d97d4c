package com.bytedance.sdk.openadsdk.core.component.splash;

import com.bytedance.sdk.openadsdk.api.open.splash.listener.FallbackListener;

/** The mediation-fallback mode of the splash view holder: usable once the host set its listener. */
public class SplashFallback extends SplashViewHolder.Mode {

    private FallbackListener listener;

    public void setListener(FallbackListener listener) {
        this.listener = listener;
    }

    public FallbackListener getListener() {
        return listener;
    }

    @Override
    protected boolean hasListener() {
        return listener != null;
    }
}
