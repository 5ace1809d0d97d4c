package com.bytedance.sdk.component.adexpress.dynamic.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The ad's JSON as a flat map: nested object keys joined with dots and array elements with
 * their index ("a.b", "list.0.c"); each intermediate object or array is kept under its own path too.
 */
public class JsonFlattener {
    private final JSONObject source;
    private final Map<String, Object> values = new HashMap<>();

    public JsonFlattener(JSONObject source) {
        this.source = source;
    }

    public void flatten() {
        values.clear();
        if (source != null) {
            put("", source);
        }
    }

    private void put(String path, Object value) {
        if (!path.isEmpty()) {
            values.put(path, value);
        }
        String prefix = path.isEmpty() ? "" : path + ".";
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put(prefix + key, object.opt(key));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                put(prefix + i, array.opt(i));
            }
        }
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public boolean hasKey(String key) {
        return values.containsKey(key);
    }
}
