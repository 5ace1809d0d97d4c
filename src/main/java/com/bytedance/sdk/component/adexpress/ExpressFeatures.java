package com.bytedance.sdk.component.adexpress;

/**
 * Switch for the newer express render features (the reward/full-screen skip widget, lottie
 * widgets). Off unless the host SDK turns it on.
 */
public class ExpressFeatures {
    private static volatile boolean enabled;

    private ExpressFeatures() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
