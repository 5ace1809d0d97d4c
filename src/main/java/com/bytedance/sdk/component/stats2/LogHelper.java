package com.bytedance.sdk.component.stats2;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.event.api.ConfigSettings;
import com.bytedance.sdk.component.event.api.RequestContext;

/**
 * Logcat output of the event log. Lines are written only when the log's settings enable logging,
 * except logForce; the tag names the log.
 */
public class LogHelper {
    private static final String TAG = "EventLog";

    private static boolean enabled(RequestContext context) {
        if (context == null) return false;
        ConfigSettings settings = context.getSettings();
        return settings != null && settings.isLogEnabled();
    }

    private static String tag(RequestContext context) {
        return context == null || TextUtils.isEmpty(context.getName()) ? TAG : TAG + "-" + context.getName();
    }

    private static String join(String section, String message) {
        return section + ": " + message;
    }

    public static void logDebug(String message, RequestContext context) {
        if (enabled(context)) Log.d(tag(context), String.valueOf(message));
    }

    public static void logDebug(String section, String message, RequestContext context) {
        if (enabled(context)) Log.d(tag(context), join(section, message));
    }

    /** With a plain log tag instead of a context: written only while debug logging is on. */
    public static void logDebug(String section, String message, String logTag) {
        String tag = TextUtils.isEmpty(logTag) ? TAG : TAG + "-" + logTag;
        if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(tag, join(section, message));
    }

    public static void logInfo(String message, RequestContext context) {
        if (enabled(context)) Log.i(tag(context), String.valueOf(message));
    }

    public static void logInfo(String section, String message, RequestContext context) {
        if (enabled(context)) Log.i(tag(context), join(section, message));
    }

    public static void logWarn(String message, RequestContext context) {
        if (enabled(context)) Log.w(tag(context), String.valueOf(message));
    }

    public static void logWarn(String section, String message, RequestContext context) {
        if (enabled(context)) Log.w(tag(context), join(section, message));
    }

    public static void logError(String message, RequestContext context) {
        if (enabled(context)) Log.e(tag(context), String.valueOf(message));
    }

    public static void logError(String section, String message, RequestContext context) {
        if (enabled(context)) Log.e(tag(context), join(section, message));
    }

    public static void logTaggedError(String section, String message, RequestContext context) {
        logError(section, message, context);
    }

    public static void logException(String message, RequestContext context) {
        logError(message, context);
    }

    public static void log(String section, String message, RequestContext context) {
        logInfo(section, message, context);
    }

    /** Written whatever the settings say. */
    public static void logForce(String message, RequestContext context) {
        Log.w(tag(context), String.valueOf(message));
    }
}
