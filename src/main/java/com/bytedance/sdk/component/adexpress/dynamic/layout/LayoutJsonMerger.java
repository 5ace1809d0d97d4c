package com.bytedance.sdk.component.adexpress.dynamic.layout;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** Lays a manual template config over the template's layout JSON. */
class LayoutJsonMerger {

    private LayoutJsonMerger() {
    }

    /**
     * A copy of template with the values of manual put over it; nested objects are merged key by
     * key. A null manual gives the template itself.
     */
    static JSONObject merge(JSONObject template, JSONObject manual) {
        if (manual == null || manual.length() == 0) {
            return template;
        }
        if (template == null) {
            return manual;
        }
        try {
            JSONObject result = new JSONObject(template.toString());
            Iterator<String> keys = manual.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = manual.opt(key);
                Object old = result.opt(key);
                if (value instanceof JSONObject && old instanceof JSONObject) {
                    result.put(key, merge((JSONObject) old, (JSONObject) value));
                } else {
                    result.put(key, value);
                }
            }
            return result;
        } catch (JSONException e) {
            return template;
        }
    }
}
