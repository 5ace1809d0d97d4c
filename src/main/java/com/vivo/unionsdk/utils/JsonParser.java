package com.vivo.unionsdk.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Null-safe readers for JSON fields: a missing field or object gives an empty value, never an
 * exception.
 */
public class JsonParser {
    public static String getString(JSONObject object, String key) {
        return object == null || object.isNull(key) ? null : object.optString(key, null);
    }

    public static int getInt(JSONObject object, String key) {
        return object == null ? 0 : object.optInt(key, 0);
    }

    public static long getLong(JSONObject object, String key) {
        return object == null ? 0L : object.optLong(key, 0L);
    }

    public static boolean getBoolean(JSONObject object, String key) {
        return object != null && object.optBoolean(key, false);
    }

    public static JSONObject getJSONObject(JSONObject object, String key) {
        return object == null ? null : object.optJSONObject(key);
    }

    public static JSONArray getJSONArray(JSONObject object, String key) {
        return object == null ? null : object.optJSONArray(key);
    }

    public static Map<String, String> jsonToStringMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            LOG.e("JsonParser", "not a JSON object: " + json, e);
        }
        return map;
    }
}
