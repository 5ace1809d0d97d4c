package com.bytedance.sdk.openadsdk.device;

import com.bytedance.sdk.component.utils.LogUtils;

/**
 * Logging for the device helpers (sensors, timers, web view settings): hands on to LogUtils.
 */
final class ErrorLogger {
    private ErrorLogger() {
    }

    static void log(String tag, String msg, Throwable th) {
        LogUtils.logError(tag, msg, th);
    }

    static void logError(String tag, String msg, Throwable th) {
        LogUtils.logError(tag, msg, th);
    }

    static void logDebug(String tag, String msg) {
        LogUtils.debug(tag, msg);
    }
}
