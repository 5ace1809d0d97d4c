package com.bytedance.sdk.component.debug.config;

/** The components' debug switch, turned on by the SDK's diagnostics on a debug device. */
public class DebugSwitch {
    private static volatile boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
