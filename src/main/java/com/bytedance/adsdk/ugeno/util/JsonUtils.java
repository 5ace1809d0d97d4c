package com.bytedance.adsdk.ugeno.util;

import org.json.JSONObject;

/**
 * JSON object helpers of the template engine.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The text as a JSON object, or fallback when it is not one. */
    public static JSONObject toJsonObject(String text, JSONObject fallback) {
        if (text == null) return fallback;
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The object itself, or an empty one for null. */
    public static JSONObject wrap(JSONObject json) {
        return json == null ? new JSONObject() : json;
    }

    /** A shallow copy; null gives an empty object. */
    public static JSONObject copy(JSONObject json) {
        JSONObject out = new JSONObject();
        if (json == null) return out;
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                out.put(key, json.opt(key));
            } catch (Exception ignored) {
            }
        }
        return out;
    }
}
