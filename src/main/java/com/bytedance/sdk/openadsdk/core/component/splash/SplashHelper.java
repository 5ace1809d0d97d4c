package com.bytedance.sdk.openadsdk.core.component.splash;

import com.bytedance.sdk.openadsdk.api.open.splash.listener.SecondaryAdListener;

/** The secondary-ad mode of the splash view holder: usable once the host set its listener. */
public class SplashHelper extends SplashViewHolder.Mode {

    private SecondaryAdListener listener;

    public void setListener(SecondaryAdListener listener) {
        this.listener = listener;
    }

    public SecondaryAdListener getListener() {
        return listener;
    }

    @Override
    protected boolean hasListener() {
        return listener != null;
    }
}
