package com.bytedance.adsdk.ugeno.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Combines template JSON: a template's fields fill a node's missing fields, and arrays append.
 */
public final class JsonArrayMerger {
    private JsonArrayMerger() {
    }

    /** Copies each template field the target lacks; fields the target has are kept. */
    public static void merge(JSONObject template, JSONObject target) {
        if (template == null || target == null) return;
        Iterator<String> keys = template.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!target.has(key)) {
                try {
                    target.put(key, template.opt(key));
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Appends the items of from to into. */
    public static void merge(JSONArray into, JSONArray from) {
        if (into == null || from == null) return;
        for (int i = 0; i < from.length(); i++) {
            into.put(from.opt(i));
        }
    }

    /** The text as a JSON array, or fallback when it is not one. */
    public static JSONArray toJsonArray(String text, JSONArray fallback) {
        if (text == null) return fallback;
        try {
            return new JSONArray(text);
        } catch (Exception e) {
            return fallback;
        }
    }
}
