package com.bytedance.crash.info;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Turns throwables and thread stacks into report text.
 */
public class ThrowableWrapper {

    /** One "at frame" line per element; null gives an empty string. */
    public static String stackTraceToString(StackTraceElement[] elements) {
        StringBuilder sb = new StringBuilder();
        if (elements != null) {
            for (StackTraceElement element : elements) {
                sb.append("\tat ").append(element).append('\n');
            }
        }
        return sb.toString();
    }

    /** The full stack trace text of the throwable and its causes. */
    public static String describe(Throwable throwable) {
        return throwable == null ? "" : Log.getStackTraceString(throwable);
    }

    /** A throwable that reached the crash handler ends the process; none is not fatal. */
    public static boolean isFatal(Throwable throwable) {
        return throwable != null;
    }

    /** The stacks of all other live threads, as [{thread_name, thread_stack}]. */
    public static JSONArray threadInfo(String crashedThreadName) {
        JSONArray array = new JSONArray();
        try {
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                String name = e.getKey().getName();
                if (name == null || name.equals(crashedThreadName)) continue;
                JSONObject item = new JSONObject();
                item.put("thread_name", name);
                item.put("thread_stack", stackTraceToString(e.getValue()));
                array.put(item);
            }
        } catch (Throwable ignored) {
        }
        return array;
    }
}
