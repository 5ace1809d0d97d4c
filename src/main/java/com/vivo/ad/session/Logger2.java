/*
 * Writes info and error lines to the Android log only while the static debug flag is set,
 * prefixing each tag with a fixed decoded string.
 */
package com.vivo.ad.session;

import android.util.Log;

import com.common.decrypt_string;

class Logger2 {
    /**
     * Read by both methods here and by SessionManager before building messages; as a static
     * boolean it starts false, so nothing is logged until it is set.
     */
    static boolean debug;

    static void logInfo(String tag, String msg) {
        if (debug) {
            String prefix = decrypt_string.decrypt(new int[]{56998, 245, 195, 197, 231, 214, 214, 245, 210, 201, 212, 195, 136});
            Log.i(prefix + tag, msg);
        }
    }

    static void logError(String tag, String msg, Throwable ex) {
        if (debug) {
            String prefix = decrypt_string.decrypt(new int[]{42398, 205, 251, 253, 223, 238, 238, 205, 234, 241, 236, 251, 176});
            Log.e(prefix + tag, msg, ex);
        }
    }
}
