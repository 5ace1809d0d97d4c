package com.valtevio.rhsdk;

import android.util.Log;

/**
 * The SDK's log. Debug and trace lines are written only while DEBUG_MODES is on (the channel
 * params set it); info and error lines are always written.
 */
public class YDLogger {
    private static final String TAG = "YDSDK";
    public static boolean DEBUG_MODES = false;
    private static final YDLogger instance = new YDLogger();

    private YDLogger() {
    }

    public static YDLogger getInstance() {
        return instance;
    }

    public void d(String msg) {
        if (DEBUG_MODES) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public void t(String msg) {
        if (DEBUG_MODES) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
