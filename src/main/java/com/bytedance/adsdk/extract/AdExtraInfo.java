package com.bytedance.adsdk.extract;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Reads a top-level field of the ad data by name: (key) or (key, default). Missing or empty
 * fields give the default, or null without one.
 */
public class AdExtraInfo implements ValueExtractor {
    @Override
    public Object extract(JSONObject jsonObject, Object[] arguments) {
        if (arguments == null || arguments.length == 0 || arguments[0] == null) {
            return null;
        }
        Object defaultVal = arguments.length > 1 ? arguments[1] : null;
        if (jsonObject == null) {
            return defaultVal;
        }
        Object value = jsonObject.opt(String.valueOf(arguments[0]));
        if (value == null || value == JSONObject.NULL || (value instanceof String && TextUtils.isEmpty((String) value))) {
            return defaultVal;
        }
        return value;
    }
}
