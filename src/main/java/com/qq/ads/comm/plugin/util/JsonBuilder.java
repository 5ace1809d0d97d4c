/*
 * A fluent builder around an org.json JSONObject: each put overload writes one field and returns
 * the same builder. Empty names are skipped, and any JSONException is logged, never thrown.
 * Construction never leaves the wrapped object null: null input, blank text, text that equals one
 * fixed string after lowercasing, and unparsable text all give an empty object. getJson exposes
 * the live object and toString serializes it.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    private static final String TAG = "com.qq.e.comm.plugin.util.j0";
    private JSONObject json;

    public JsonBuilder() {
        json = new JSONObject();
    }

    public JsonBuilder(JSONObject json) {
        // A passed object is wrapped by reference, so later puts also change the caller's object.
        this.json = json == null? new JSONObject() : json;
    }

    public JsonBuilder(String json) {
        try {
            // The null test comes first so trim and toLowerCase never run on null. Parsing happens
            // only when every other test fails.
            this.json = json == null || json.trim().isEmpty() || json.toLowerCase().equals(decrypt_string.decrypt(new int[]{42278, 72, 83, 74, 74})) ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            SdkLogger.log(TAG, e.getMessage(), e);
            this.json = new JSONObject();
        }
    }

    public static JsonBuilder of(String json) {
        return new JsonBuilder(json);
    }

    /**
     * org.json rejects NaN and infinite doubles with JSONException; that is logged and the field
     * is left unset.
     */
    public JsonBuilder put(String name, double value) {
        try {
            if (!TextUtils.isEmpty(name)) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            SdkLogger.log(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonBuilder put(String name, int value) {
        try {
            if (!TextUtils.isEmpty(name)) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            SdkLogger.log(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonBuilder put(String name, long value) {
        try {
            if (!TextUtils.isEmpty(name)) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            SdkLogger.log(TAG, e.getMessage(), e);
        }
        return this;
    }

    /**
     * Null values are skipped, so any existing value under that name stays unchanged.
     */
    public JsonBuilder put(String name, Object value) {
        try {
            if (!TextUtils.isEmpty(name) && value != null) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            SdkLogger.log(TAG, e.getMessage(), e);
        }
        return this;
    }

    /**
     * Unlike the other overloads, an empty string value is also skipped, so "" is never stored
     * through this method.
     */
    public JsonBuilder put(String name, String value) {
        try {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            SdkLogger.log(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonBuilder put(String name, boolean value) {
        try {
            if (!TextUtils.isEmpty(name)) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            SdkLogger.log(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

}
