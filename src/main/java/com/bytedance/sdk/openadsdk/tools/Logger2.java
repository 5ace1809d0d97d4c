package com.bytedance.sdk.openadsdk.tools;

import com.bytedance.sdk.component.utils.LogUtils;

/**
 * Numbered trace points for debugging: silent until a debug switch calls enable(), then each point
 * is logged with its number.
 */
public final class Logger2 {
    private static final String TAG = "Logger2";
    private static volatile boolean enabled;

    private Logger2() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void record(int point, Object value) {
        if (enabled) {
            LogUtils.debug(TAG, point + ": " + value);
        }
    }

    public static void log(int point, String message) {
        record(point, message);
    }
}
