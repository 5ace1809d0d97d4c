package com.qq.ads.comm.plugin.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Small JSON helpers. */
public class JsonUtil {

    public static boolean isEmpty(JSONObject json) {
        return json == null || json.length() == 0;
    }

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    /** A deep copy; null gives null. */
    public static JSONObject copy(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Puts every key of source into target, replacing what target had, and returns target. A null
     * target gives a copy of source.
     */
    public static JSONObject merge(JSONObject target, JSONObject source) {
        if (target == null) {
            return copy(source);
        }
        if (source != null) {
            for (Iterator<String> it = source.keys(); it.hasNext(); ) {
                String key = it.next();
                try {
                    target.put(key, source.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
        return target;
    }

    /** A new array holding first's items and then second's; nulls count as empty. */
    public static JSONArray mergeArrays(JSONArray first, JSONArray second) {
        JSONArray result = new JSONArray();
        for (JSONArray array : new JSONArray[]{first, second}) {
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    result.put(array.opt(i));
                }
            }
        }
        return result;
    }

    /** The object's top-level entries as a map; null gives an empty map. */
    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }
}
