package com.vivo.mobilead.provider;

import android.util.Log;

/**
 * Log front of the identifier provider queries.
 */
final class ProviderLog {

    private static final String PREFIX = "VivoAdProvider-";

    private ProviderLog() {
    }

    static void info(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    static void error(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
