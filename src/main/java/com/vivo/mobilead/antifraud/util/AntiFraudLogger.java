/*
 * Gates Android log output behind a static on/off switch and a minimum level. Every call shares
 * both of these static fields. Each level method checks the switch and compares its own Log
 * constant against logLevel. It then hands the message to formatMessage, which prefixes the
 * current thread id and expands String[] arguments through joinArray before String.format runs.
 * With the defaults, the gated methods write nothing until loggingEnabled becomes true.
 */
package com.vivo.mobilead.antifraud.util;

import android.util.Log;

import com.common.decrypt_string;

public final class AntiFraudLogger {

    private static boolean loggingEnabled = false;
    /**
     * Minimum level that passes. Android's constants rise from VERBOSE to ERROR, so at the default
     * WARN only warn and error calls pass the level test. Debug and info calls are dropped even
     * when logging is enabled.
     */
    private static int logLevel = Log.WARN;
    /**
     * Built once at class load by running the result of decrypt_string.decrypt through
     * StringHelper.decodeText. That value must therefore be an even-length run of hex digits.
     */
    public static String defaultTag = StringHelper.decodeText(decrypt_string.decrypt(new int[]{49731, 123, 32, 122, 113, 123, 32, 122, 33, 122, 119, 39, 37, 122, 114, 122, 115, 123, 33, 39, 37, 122, 117, 122, 114, 122, 117, 123, 33, 39, 38}));

    /**
     * Replaces each String[] argument in the caller's varargs array, in place, with its joined
     * text, so String.format prints the contents rather than the array object. The result begins
     * with a fixed prefix, the current thread's id and a separator.
     */
    private static String formatMessage(String logMessage, Object... formatArgs) {
        for (int i = 0; i < formatArgs.length; i++) {
            if (formatArgs[i] instanceof String[]) {
                formatArgs[i] = joinArray((String[]) formatArgs[i]);
            }
        }
        return decrypt_string.decrypt(new int[]{44403, 40}) + Thread.currentThread().getId() + decrypt_string.decrypt(new int[]{13127, 26, 103}) + String.format(logMessage, formatArgs);
    }

    /**
     * An empty array returns a fixed string early, which also avoids reading index -1. Example:
     * {"a","b"} gives len 1, so the loop appends "a" plus a separator after the opening prefix,
     * then "b" and the closing suffix.
     */
    private static String joinArray(String[] array) {
        if (array.length == 0) {
            return decrypt_string.decrypt(new int[]{47980, 55, 49});
        }

        StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{16356, 191}));

        for (int i = 0, len = array.length - 1; i < len; i++) {
            builder.append(array[i]);
            builder.append(decrypt_string.decrypt(new int[]{23845, 9, 5}));
        }

        return builder.append(array[array.length - 1]).append(decrypt_string.decrypt(new int[]{56348, 65})).toString();
    }

    private static void verbose(String tag, String message, Object... messageArgs) {
        if (loggingEnabled && logLevel <= Log.VERBOSE) {
            Log.v(tag, formatMessage(message, messageArgs));
        }
    }

    public static void debug(String tag, String message, Object... messageArgs) {
        if (loggingEnabled && logLevel <= Log.DEBUG) {
            Log.d(tag, formatMessage(message, messageArgs));
        }
    }

    public static void info(String tag, String message, Object... messageArgs) {
        if (loggingEnabled && logLevel <= Log.INFO) {
            Log.i(tag, formatMessage(message, messageArgs));
        }
    }

    public static void warn(String tag, String message, Object... messageArgs) {
        if (loggingEnabled && logLevel <= Log.WARN) {
            Log.w(tag, formatMessage(message, messageArgs));
        }
    }

    public static void error(String tag, String message, Object... messageArgs) {
        if (loggingEnabled && logLevel <= Log.ERROR) {
            Log.e(tag, formatMessage(message, messageArgs));
        }
    }

    // Logs regardless of whether logging is enabled
    private static void errorAlways(String tag, String message, Object... messageArgs) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, formatMessage(message, messageArgs));
        }
    }

    /**
     * Prints to standard error through printStackTrace rather than Log, and ignores logLevel.
     */
    public static void printThrowable(Throwable throwable) {
        if (loggingEnabled) {
            throwable.printStackTrace();
        }
    }

    private static void setLoggingEnabled(boolean value) {
        loggingEnabled = value;
    }

    private static void setLogLevel(int value) {
        logLevel = value;
    }
}
