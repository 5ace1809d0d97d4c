/*
 * Writes info, error and warning entries to Android's Log. Each method checks CrashSdk's debug
 * flag on every call, so turning the flag on or off takes effect right away.
 */
package com.bytedance.crash.info;

import android.util.Log;

import com.bytedance.init.CrashSdk;
import com.common.decrypt_string;

/**
 * Logs only while the SDK's debug switch is on.
 */
public final class DiagLog {

    public static void info(String msg) {
        if (CrashSdk.getInstance().isDebug()) {
            Log.i(decrypt_string.decrypt(new int[]{26428, 82, 76, 72, 84}), msg);
        }
    }

    public static void error(Throwable t) {
        if (CrashSdk.getInstance().isDebug()) {
            // error and warn log one fixed decrypted message with the throwable's stack trace;
            // nothing about the caller's context is added.
            Log.e(decrypt_string.decrypt(new int[]{55204, 202, 212, 208, 204}),
                    decrypt_string.decrypt(new int[]{54693, 235, 245, 241, 237, 133, 230, 196, 209, 198, 205, 133, 224,
                    215, 215, 202, 215}), t);
        }
    }

    public static void warn(Throwable t) {
        if (CrashSdk.getInstance().isDebug()) {
            Log.w(decrypt_string.decrypt(new int[]{47059, 189, 163, 167, 187}),
                    decrypt_string.decrypt(new int[]{13191, 201, 215, 211, 207, 167, 196, 230, 243, 228, 239, 167, 194,
                    245, 245, 232, 245}), t);
        }
    }
}
