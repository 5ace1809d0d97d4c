package com.qq.e.comm.plugin.config2;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-key local settings that a placement's config carries: update(key, json) replaces the values
 * of one key; get(key) reads a plain value and get(key, group) a value of that key's group.
 */
class LocalCache {
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> groups = new ConcurrentHashMap<>();

    void update(String key, JSONObject json) {
        if (key == null) {
            return;
        }
        if (json == null) {
            removeValues(groups.remove(key));
            return;
        }
        removeValues(groups.put(key, json));
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String k = it.next();
            Object v = json.opt(k);
            if (v != null) {
                values.put(k, v);
            }
        }
    }

    private void removeValues(JSONObject old) {
        if (old == null) {
            return;
        }
        Iterator<String> it = old.keys();
        while (it.hasNext()) {
            String k = it.next();
            // Only the value this key put goes; another key's value for the same name stays.
            values.remove(k, old.opt(k));
        }
    }

    Object get(String key) {
        return key == null ? null : values.get(key);
    }

    JSONObject getGroup(String group) {
        return group == null ? null : groups.get(group);
    }

    Object get(String key, String group) {
        if (key == null || group == null) {
            return null;
        }
        JSONObject json = groups.get(group);
        return json == null ? null : json.opt(key);
    }
}
