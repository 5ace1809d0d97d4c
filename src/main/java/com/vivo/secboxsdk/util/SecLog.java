package com.vivo.secboxsdk.util;

import android.util.Log;

import com.common.decrypt_string;

/**
 * Wraps android.util.Log and adds a fixed prefix to every tag.
 */
public final class SecLog {
    private static String prefixTag(String str) {
        // A null tag becomes "null", so concat cannot throw.
        String valueOf = String.valueOf(str);
        return decrypt_string.decrypt(new int[]{14248, 247, 254, 247}).concat(valueOf);
    }

    public static int error(String str, String str2) {
        return Log.e(prefixTag(str), str2);
    }

    public static int info(String str, String str2) {
        return Log.i(prefixTag(str), str2);
    }

    public static int errorWithCause(String str, String str2, Throwable th) {
        return Log.e(prefixTag(str), str2, th);
    }
}
