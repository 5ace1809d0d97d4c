/*
 * Collects key-value pairs in a thread-safe map and renders them as one JSON object string, with
 * entry order not fixed.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMap {
    private final Map<String, Object> map = new ConcurrentHashMap<>();

    public static JsonMap create() {
        return new JsonMap();
    }

    private JsonMap() { }

    /**
     * Empty or null keys and null values are dropped silently, which keeps ConcurrentHashMap from
     * rejecting nulls.
     */
    public JsonMap put(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            map.put(key, value);
        }
        return this;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            return decrypt_string.decrypt(new int[]{0xB239});
        }
    }
}
