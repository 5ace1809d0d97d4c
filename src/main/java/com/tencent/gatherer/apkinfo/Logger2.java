package com.tencent.gatherer.apkinfo;

import android.util.Log;

/**
 * The collector's log, under one tag.
 */
class Logger2 {
    private static final String TAG = "gatherer";

    static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
