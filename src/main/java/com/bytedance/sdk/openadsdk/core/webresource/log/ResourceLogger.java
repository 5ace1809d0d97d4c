package com.bytedance.sdk.openadsdk.core.webresource.log;

import android.util.Log;

/** Log lines of the web-resource cache. */
public final class ResourceLogger {
    static final String TAG = "TTWebResource";

    private ResourceLogger() {
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
