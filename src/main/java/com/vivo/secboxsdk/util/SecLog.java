/*
 * Thin wrappers over android.util.Log that add a fixed prefix to each tag and return Log's own
 * result.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import com.common.decrypt_string;

public final class SecLog {
    private static String prefixTag(String tag) {
        // String.valueOf turns a null tag into the text "null", so concat never receives null.
        String tagText = String.valueOf(tag);
        return decrypt_string.decrypt(new int[]{14248, 247, 254, 247}).concat(tagText);
    }

    public static int error(String tag, String msg) {
        return Log.e(prefixTag(tag), msg);
    }

    public static int info(String tag, String msg) {
        return Log.i(prefixTag(tag), msg);
    }

    public static int errorWithCause(String tag, String msg, Throwable throwable) {
        return Log.e(prefixTag(tag), msg, throwable);
    }
}
