package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.net.HttpRequest;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Every log overload has an empty body. Callers still build their arguments before calling.
 */
public class SdkLogger {
    static {
        new ReentrantReadWriteLock();
    }

    public static class LogTag {
    }

    public static void logWarning(String str, String str2, Object... objArr) {
    }

    public static void log(String str, String str2, Object... objArr) {
    }

    public static void log(String str, Object... objArr) {
    }

    public static void log(String str, Throwable th) {
    }

    public static void log(String str) {
    }

    public static void log(String str, String str2) {
    }

    public static void log(String str, String str2, Throwable th) {
    }

    public static void logInfo(String str, String str2) {
    }

    public static void log(String str, LogTag logTag) {
    }

    public static void logWarning(String str, String str2) {
        log(str, str2, (Throwable) null);
    }

    /** The other names that callers use for a log line; like the ones above, they log nothing. */
    public static void v(String str, Object... objArr) {
    }

    public static void debug(String str, Object... objArr) {
    }

    public static void logFormat(String str, Object... objArr) {
    }

    public static void logTagged(String str, String str2, Object... objArr) {
    }

    public static void logMessage(String str, String str2) {
    }

    public static void debugWithTag(String str, String str2) {
    }

    public static void w(String str, String str2) {
    }

    public static void logError(String str, Throwable th) {
    }

    public static void error(String str, Throwable th) {
    }

    public static void logException(String str, Throwable th) {
    }

    /**
     * Ignores the request and always returns the same fixed string.
     */
    public static String describe(HttpRequest httpRequest) {
        return decrypt_string.decrypt(new int[]{15713});
    }
}
