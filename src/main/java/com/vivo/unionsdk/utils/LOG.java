package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's logger. Debug and info lines show only while DEBUG is on; warnings and errors always.
 */
public class LOG {
    public static boolean DEBUG = false;
    public static final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat sTimeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    private static String sPrefix = "";

    /**
     * Which side of the SDK-to-platform link writes the log; it prefixes every tag.
     */
    public enum LopPrefix {
        SDK, SDKTOAPK
    }

    public static void init(LopPrefix prefix) {
        sPrefix = prefix == null ? "" : prefix.name() + "-";
    }

    public static void setLog(boolean debug) {
        DEBUG = debug;
    }

    /**
     * Turns debug lines on for a debuggable host app.
     */
    public static void setLog(Context context) {
        if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            DEBUG = true;
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(sPrefix + tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable e) {
        if (DEBUG) {
            Log.d(sPrefix + tag, String.valueOf(msg), e);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(sPrefix + tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg, Throwable e) {
        if (DEBUG) {
            Log.i(sPrefix + tag, String.valueOf(msg), e);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(sPrefix + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable e) {
        Log.w(sPrefix + tag, String.valueOf(msg), e);
    }

    public static void e(String tag, String msg) {
        Log.e(sPrefix + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(sPrefix + tag, String.valueOf(msg), e);
    }

    /**
     * One line for the device log file: time, level, tag, message and the stack trace if any.
     */
    public static String formatLog(String level, String tag, String msg, Throwable e) {
        StringBuilder sb = new StringBuilder();
        synchronized (sTimeFormat) {
            sb.append(sTimeFormat.format(new Date()));
        }
        sb.append(' ').append(level).append('/').append(tag).append(": ").append(msg).append('\n');
        if (e != null) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            sb.append(sw).append('\n');
        }
        return sb.toString();
    }
}
