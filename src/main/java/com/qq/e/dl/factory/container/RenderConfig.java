package com.qq.e.dl.factory.container;

/**
 * Whether containers draw their canvas-drawn children themselves (their host view then draws).
 */
public final class RenderConfig {
    private static volatile boolean enabled;

    private RenderConfig() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
