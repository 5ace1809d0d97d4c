package com.bytedance.sdk.component.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * The SDK's log gate: nothing reaches logcat until {@link #openLog()} is called; a logger set with
 * {@link #setLogger(ILogger)} gets every message as well.
 */
public class LogUtils {
    private static final String PREFIX = "TTAD.";
    private static volatile boolean logOpen = false;
    private static volatile ILogger logger;

    /** Receives every message, whether or not logcat output is open. */
    public interface ILogger {
        void log(int priority, String tag, String msg, Throwable t);
    }

    public static void setLogger(ILogger l) {
        logger = l;
    }

    public static void openLog() {
        logOpen = true;
    }

    public static boolean isLogOpen() {
        return logOpen;
    }

    public static boolean isDebug() {
        return logOpen;
    }

    public static boolean isDebugEnabled() {
        return logOpen;
    }

    public static String formatTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return "TTAD";
        }
        return tag.startsWith(PREFIX) ? tag : PREFIX + tag;
    }

    private static String join(Object... args) {
        if (args == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
        }
        return sb.toString();
    }

    private static void write(int priority, String tag, String msg, Throwable t) {
        ILogger l = logger;
        if (l != null) {
            l.log(priority, tag, msg, t);
        }
        if (!logOpen || (msg == null && t == null)) {
            return;
        }
        String text = msg == null ? "" : msg;
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, formatTag(tag), text);
    }

    // verbose
    public static void verbose(String tag, String msg) { write(Log.VERBOSE, tag, msg, null); }

    // debug
    public static void d(String msg) { write(Log.DEBUG, null, msg, null); }
    public static void d(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }
    public static void d(String tag, String msg, Throwable t) { write(Log.DEBUG, tag, msg, t); }
    public static void d(String tag, Object... args) { write(Log.DEBUG, tag, join(args), null); }
    public static void debug(String msg) { write(Log.DEBUG, null, msg, null); }
    public static void debug(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }
    public static void debug(String tag, Throwable t) { write(Log.DEBUG, tag, null, t); }
    public static void debug(String tag, String msg, Throwable t) { write(Log.DEBUG, tag, msg, t); }
    public static void debug(String tag, Object... args) { write(Log.DEBUG, tag, join(args), null); }
    public static void log(String msg) { write(Log.DEBUG, null, msg, null); }
    public static void log(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }
    public static void logMessage(String msg) { write(Log.DEBUG, null, msg, null); }
    public static void logMessage(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }
    public static void logArgs(String tag, Object... args) { write(Log.DEBUG, tag, join(args), null); }
    public static void logValues(String tag, Object... args) { write(Log.DEBUG, tag, join(args), null); }
    public static void logObjects(String tag, Object... args) { write(Log.DEBUG, tag, join(args), null); }
    public static void logTagged(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }
    public static void print(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }

    // info
    public static void i(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public static void i(String tag, Object... args) { write(Log.INFO, tag, join(args), null); }
    public static void info(String msg) { write(Log.INFO, null, msg, null); }
    public static void info(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public static void info(String tag, Object... args) { write(Log.INFO, tag, join(args), null); }

    // warn
    public static void w(String tag, String msg) { write(Log.WARN, tag, msg, null); }
    public static void w(String tag, String msg, Throwable t) { write(Log.WARN, tag, msg, t); }
    public static void warn(String tag, String msg) { write(Log.WARN, tag, msg, null); }
    public static void warn(String tag, Object... args) { write(Log.WARN, tag, join(args), null); }

    // error
    public static void e(String msg) { write(Log.ERROR, null, msg, null); }
    public static void e(String tag, String msg) { write(Log.ERROR, tag, msg, null); }
    public static void e(String tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }
    public static void error(String msg) { write(Log.ERROR, null, msg, null); }
    public static void error(String tag, String msg) { write(Log.ERROR, tag, msg, null); }
    public static void error(String tag, Throwable t) { write(Log.ERROR, tag, null, t); }
    public static void error(String tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }
    public static void error(String tag, Object... args) { write(Log.ERROR, tag, join(args), null); }
    public static void errorWithTag(String tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }
    public static void logError(String msg) { write(Log.ERROR, null, msg, null); }
    public static void logError(String tag, Throwable t) { write(Log.ERROR, tag, null, t); }
    public static void logError(String tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }
    public static void logException(String tag, Throwable t) { write(Log.ERROR, tag, null, t); }
    public static void logThrowable(String tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }
}
