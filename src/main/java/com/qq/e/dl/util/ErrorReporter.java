package com.qq.e.dl.util;

import android.util.Log;

/**
 * Reports engine errors (a failed build, a bad colour) to the log under the engine's tag.
 */
public final class ErrorReporter {
    private static final String TAG = "DL";

    private ErrorReporter() {
    }

    public static void report(String where, String message) {
        Log.w(TAG, where + ": " + message);
    }
}
