package com.vivo.adloadsdk;

import android.util.Log;

/**
 * Log front of the plugin loader. Debug lines are written only while {@link #setDebug(boolean)}
 * is on; info, warnings and errors always are.
 */
public final class Logger2 {

    private static final String PREFIX = "LightApp-";
    private static volatile boolean debug;

    private Logger2() {
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg, Throwable t) {
        Log.i(PREFIX + tag, String.valueOf(msg), t);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(PREFIX + tag, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, String.valueOf(msg), t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
