package com.vivo.mobilead.util;

import android.util.Log;

/**
 * Log front of the open (model and parsing) layer of the ad SDK.
 */
public final class VOpenLog {

    private static final String PREFIX = "VivoOpen-";

    private VOpenLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
