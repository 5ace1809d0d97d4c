package com.vivo.mobilead.util;

import android.util.Log;

/**
 * Log front of the ad SDK. Every line goes out under one tag prefix so the SDK's output can be
 * filtered; {@link #print(Throwable)} writes a caught exception's stack.
 */
public final class VADLog {

    private static final String PREFIX = "VivoAd-";

    private VADLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(PREFIX + tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(PREFIX + tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, String.valueOf(msg), t);
    }

    public static void print(Throwable t) {
        if (t != null) {
            Log.e(PREFIX + "exception", Log.getStackTraceString(t));
        }
    }

    public static void print(String tag, Throwable t) {
        Log.e(PREFIX + tag, Log.getStackTraceString(t));
    }

    public static void print(String msg) {
        Log.e(PREFIX + "exception", String.valueOf(msg));
    }
}
