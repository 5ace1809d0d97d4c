package com.bytedance.adsdk.extract;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The first argument unless it is missing or empty text, else the second (the alternative).
 */
public class AlternativeValueExtractor implements ValueExtractor {
    @Override
    public Object extract(JSONObject jsonObject, Object[] arguments) {
        if (arguments == null || arguments.length == 0) {
            return null;
        }
        Object first = arguments[0];
        boolean missing = first == null || (first instanceof String && TextUtils.isEmpty((String) first));
        if (!missing) {
            return first;
        }
        return arguments.length > 1 ? arguments[1] : null;
    }
}
