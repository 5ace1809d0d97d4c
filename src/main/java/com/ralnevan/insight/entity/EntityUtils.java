package com.ralnevan.insight.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/** Cleans a report before upload: drops keys whose value is null or empty text. */
public final class EntityUtils {
    private EntityUtils() {
    }

    public static void normalize(JSONObject json) {
        List<String> empty = new ArrayList<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value == null || JSONObject.NULL.equals(value) || "".equals(value)) {
                empty.add(key);
            }
        }
        for (String key : empty) {
            json.remove(key);
        }
    }
}
