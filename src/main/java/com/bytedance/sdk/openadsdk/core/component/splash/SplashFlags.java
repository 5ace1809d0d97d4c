package com.bytedance.sdk.openadsdk.core.component.splash;

import java.util.concurrent.atomic.AtomicBoolean;

/** In-memory splash state that SplashView keeps when the feature flags ask for it instead of prefs. */
public final class SplashFlags {

    /** Set while the mediation fallback shows after a splash page. */
    public static final AtomicBoolean splashFlag = new AtomicBoolean(false);

    private SplashFlags() {
    }
}
