package com.vivo.mobilead.util;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * String reads that fall back to a default when the value is absent or empty.
 */
public final class JsonStringUtil {

    private JsonStringUtil() {
    }

    public static String getString(String key, JSONObject json, String def) {
        if (json == null || key == null || json.isNull(key)) {
            return def;
        }
        String value = json.optString(key, def);
        return TextUtils.isEmpty(value) ? def : value;
    }
}
