/*
 * Gives callers many logging entry points under different names. Every method body here is empty
 * except two: logWarning(tag, message) forwards to the empty three-argument log, and describe
 * returns a fixed string. As a result, calls through this class produce no output.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.net.HttpRequest;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SdkLogger {
    static {
        new ReentrantReadWriteLock();
    }

    /**
     * LogTag has no members; it only selects the log(String, LogTag) overload.
     */
    public static class LogTag {
    }

    public static void logWarning(String tag, String message, Object... args) {
    }

    public static void log(String tag, String message, Object... args) {
    }

    public static void log(String message, Object... args) {
    }

    public static void log(String message, Throwable throwable) {
    }

    public static void log(String message) {
    }

    public static void log(String tag, String message) {
    }

    public static void log(String tag, String message, Throwable throwable) {
    }

    public static void logInfo(String tag, String message) {
    }

    public static void log(String message, LogTag logTag) {
    }

    public static void logWarning(String tag, String message) {
        // The cast to Throwable picks the (String, String, Throwable) overload instead of the
        // varargs one.
        log(tag, message, (Throwable) null);
    }

    /** The other names that callers use for a log line; like the ones above, they log nothing. */
    public static void v(String message, Object... args) {
    }

    public static void debug(String message, Object... args) {
    }

    public static void logFormat(String message, Object... args) {
    }

    public static void logTagged(String tag, String message, Object... args) {
    }

    public static void logMessage(String tag, String message) {
    }

    public static void debugWithTag(String tag, String message) {
    }

    public static void w(String tag, String message) {
    }

    public static void logError(String message, Throwable throwable) {
    }

    public static void error(String message, Throwable throwable) {
    }

    public static void logException(String message, Throwable throwable) {
    }

    /**
     * The request is ignored, so the same string comes back for any input, including null.
     */
    public static String describe(HttpRequest httpRequest) {
        return decrypt_string.decrypt(new int[]{15713});
    }
}
