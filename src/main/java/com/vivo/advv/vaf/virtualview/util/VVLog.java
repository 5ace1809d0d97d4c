package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

/** Log of the virtual-view engine. */
public final class VVLog {

    private VVLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
