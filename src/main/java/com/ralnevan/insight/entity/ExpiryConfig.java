package com.ralnevan.insight.entity;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.runtime.KeyChecker;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Report helpers around the config: the config request body, the launch-cache rules, the context
 * block of an ensure report, and splitting a report into one body per event.
 */
public final class ExpiryConfig {
    /** Receives one body of a split report. */
    public interface Callback {
        void onResult(JSONObject json);
    }

    private ExpiryConfig() {
    }

    /** The body of the config request: the app id and version. */
    public static JSONObject build() {
        JSONObject json = new JSONObject();
        try {
            json.put("aid", AppContext.getConfig().appId);
            json.put("app_version", AppContext.getVersion());
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** The launch cache is complete with at least this many entries. */
    public static int getMinEntryCount() {
        return getRequiredKeys().size();
    }

    /** The launch-cache entries that must be present. */
    public static List<String> getRequiredKeys() {
        return Arrays.asList("config", "keys");
    }

    /** The context block of an ensure report: the caller and the depth of its stack. */
    public static JSONObject collect(Object context, Throwable throwable, StackTraceElement[] stack) {
        JSONObject json = new JSONObject();
        try {
            json.put("context", context == null ? "" : context.getClass().getName());
            json.put("exception", throwable.getClass().getName());
            json.put("depth", stack.length);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** The thread info that goes with the batch of a key: the keys allowed for it. */
    public static JSONArray forKey(Object key) {
        JSONArray array = new JSONArray();
        if (KeyChecker.isKeyAllowed(key)) {
            array.put(String.valueOf(key));
        }
        return array;
    }

    /** Joins a native crash's message and title with the run records into one event list. */
    public static JSONArray merge(String message, String title, JSONArray records) {
        JSONArray events = new JSONArray();
        try {
            events.put(new JSONObject().put("message", message).put("title", title));
        } catch (JSONException ignored) {
        }
        for (int i = 0; records != null && i < records.length(); i++) {
            events.put(records.opt(i));
        }
        return events;
    }

    /** Hands one copy of the body per event, each with that event under "event". */
    public static void split(JSONObject body, JSONArray events, Callback callback) {
        if (events == null || events.length() == 0) {
            callback.onResult(body);
            return;
        }
        for (int i = 0; i < events.length(); i++) {
            try {
                JSONObject copy = new JSONObject(body.toString());
                copy.put("event", events.opt(i));
                callback.onResult(copy);
            } catch (JSONException ignored) {
            }
        }
    }
}
