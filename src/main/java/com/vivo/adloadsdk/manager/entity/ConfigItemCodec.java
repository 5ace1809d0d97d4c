package com.vivo.adloadsdk.manager.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stores a plugin's report settings (a string map) in one text column as a JSON object.
 */
public class ConfigItemCodec {

    public Map<String, String> parseItem(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException ignored) {
        }
        return map;
    }

    public String serializeItem(Map<String, String> map) {
        return map == null ? null : new JSONObject(map).toString();
    }
}
