package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe reads of server JSON: a missing key, a null object or a value of another type gives
 * the default instead of an exception.
 */
public final class JsonParserUtil {

    private JsonParserUtil() {
    }

    public static String getString(String key, JSONObject json) {
        return getString(key, json, "");
    }

    public static String getString(String key, JSONObject json, String def) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return def;
        }
        return json.optString(key, def);
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int def) {
        if (json == null || key == null || !json.has(key)) {
            return def;
        }
        return json.optInt(key, def);
    }

    public static long getLong(String key, JSONObject json) {
        return getLong(key, json, 0L);
    }

    public static long getLong(String key, JSONObject json, long def) {
        if (json == null || key == null || !json.has(key)) {
            return def;
        }
        return json.optLong(key, def);
    }

    public static float getFloat(String key, JSONObject json) {
        return getFloat(key, json, 0f);
    }

    public static float getFloat(String key, JSONObject json, float def) {
        if (json == null || key == null || !json.has(key)) {
            return def;
        }
        return (float) json.optDouble(key, def);
    }

    public static boolean getBoolean(String key, JSONObject json) {
        return json != null && key != null && json.optBoolean(key, false);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null || key == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null || key == null ? null : json.optJSONArray(key);
    }

    /** The strings of the array under key; an empty list when there is none. */
    public static List<String> getStringArray(String key, JSONObject json) {
        List<String> list = new ArrayList<>();
        JSONArray array = getJSONArray(key, json);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    list.add(array.optString(i));
                }
            }
        }
        return list;
    }
}
