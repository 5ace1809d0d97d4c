package com.qq.ads.comm.plugin.util;

/** Request-flow logging, through SdkLogger like the rest of the SDK's log lines. */
public class ReportUtil2 {
    public static void log(String tag, String message, Object... args) {
        SdkLogger.log(tag, message, args);
    }

    public static void log(String tag, String message) {
        SdkLogger.log(tag, message);
    }

    public static void logError(String message, Throwable error) {
        SdkLogger.log(message, error);
    }

    /** Logs the outcome of a step: its event, the detail and the result code. */
    public static void reportResult(String event, String detail, int code) {
        SdkLogger.log(event, detail, code);
    }
}
