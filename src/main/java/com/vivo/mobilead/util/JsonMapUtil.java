package com.vivo.mobilead.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns JSON objects into maps.
 */
public final class JsonMapUtil {

    private JsonMapUtil() {
    }

    /**
     * Parses a JSON object text into a map, nested objects as maps, at most maxDepth levels deep
     * (deeper objects stay JSON text). Text that is not a JSON object gives an empty map.
     */
    public static Map<String, Object> toMap(String text, int maxDepth) {
        try {
            return toMap(new JSONObject(text), maxDepth);
        } catch (JSONException | NullPointerException e) {
            return new HashMap<>();
        }
    }

    public static Map<String, Object> toMap(JSONObject json, int maxDepth) {
        Map<String, Object> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof JSONObject && maxDepth > 1) {
                value = toMap((JSONObject) value, maxDepth - 1);
            } else if (value == JSONObject.NULL) {
                value = null;
            }
            map.put(key, value);
        }
        return map;
    }
}
