package com.bytedance.sdk.component.utils;

/** {@link LogUtils} under the short names some callers use. */
public class xz extends LogUtils {
    public static void f(String tag, String msg) {
        debug(tag, msg);
    }

    public static void ln(String tag, String msg) {
        info(tag, msg);
    }

    public static void ci(String tag, String msg) {
        warn(tag, msg);
    }

    public static void z(String tag, String msg) {
        error(tag, msg);
    }

    public static void z(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
