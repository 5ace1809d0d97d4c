package com.ralnevan.insight;

import android.util.Log;

import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.LogEntity;

import java.io.Closeable;
import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Small helpers of the crash SDK: quiet close, SDK logging, JSON merges and report filling. */
public final class IoUtils {
    private static final String TAG = "insight";
    private static final StringBuilder cachedLog = new StringBuilder();

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /** SDK log lines go to logcat in debug mode and are kept for the next ANR report. */
    public static void log(Object message) {
        String text = String.valueOf(message);
        synchronized (cachedLog) {
            cachedLog.append(text).append('\n');
        }
        if (AppContext.isDebug()) {
            Log.i(TAG, text);
        }
    }

    public static void log(String tag, String message) {
        log(tag + ": " + message);
    }

    public static void logDebug(Object message) {
        if (AppContext.isDebug()) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void logError(Throwable t) {
        Log.w(TAG, "error", t);
    }

    public static void logException(Throwable t) {
        logError(t);
    }

    public static void logThrowable(Throwable t) {
        logError(t);
    }

    public static void reportError(Throwable t) {
        logError(t);
    }

    /** The SDK log kept so far. */
    public static String getCachedLog() {
        synchronized (cachedLog) {
            return cachedLog.toString();
        }
    }

    public static void flush() {
        synchronized (cachedLog) {
            cachedLog.setLength(0);
        }
    }

    public static void prepare() {
        Logger2.getInstance();
    }

    public static void release() {
        flush();
    }

    /** Makes a copied native library readable and executable by the process. */
    public static void makeAccessible(String path) {
        File file = new File(path);
        file.setReadable(true, false);
        file.setExecutable(true, false);
    }

    /** Copies every key of src into dst, replacing values dst already has. */
    public static void mergeJson(JSONObject dst, JSONObject src) {
        if (dst == null || src == null) {
            return;
        }
        Iterator<String> keys = src.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                dst.put(key, src.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }

    /** True when the key is missing or holds an empty array or text. */
    public static boolean isEmpty(JSONObject json, String key) {
        Object value = json == null ? null : json.opt(key);
        if (value == null) {
            return true;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).length() == 0;
        }
        return String.valueOf(value).isEmpty();
    }

    /** The same array without repeated values, first occurrence kept. */
    public static JSONArray dedupe(JSONArray array) {
        JSONArray result = new JSONArray();
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            if (seen.add(String.valueOf(value))) {
                result.put(value);
            }
        }
        return result;
    }

    /** Puts the header and the report's kind into a report. */
    public static void fillEntity(LogEntity entity, Header header, CrashType type) {
        entity.setHeader(header);
        entity.put("crash_type", type.name().toLowerCase(Locale.ROOT));
    }
}
