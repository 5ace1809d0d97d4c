/*
 * Holds four logging-cache settings (count, size limit, timeout and an enabled flag), read from
 * JSON by fromJson and written back to JSON by toString. The String overload parses the text and
 * delegates to the JSONObject overload. It returns null for empty input or malformed JSON, logging
 * the parse error. SdkInitializer reads these values to decide whether and how to set up file
 * logging.
 */
package com.bytedance.sdk.openadsdk.core.log;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheConfig {
    private int count;
    private int sizeLimit;
    private int timeout;
    private boolean enabled;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSizeLimit() {
        return sizeLimit;
    }

    public void setSizeLimit(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public static CacheConfig fromJson(String rawDataStr) {
        if (TextUtils.isEmpty(rawDataStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(rawDataStr);
            return fromJson(json);
        } catch (JSONException e) {
            // The logged message is a decoded prefix followed by the exception's own text.
            String error = decrypt_string.decrypt(new int[]{43509, 133, 148, 135, 134, 144, 213, 147, 148, 156, 153,
                    144, 145, 207}) + e;
            LogUtils.error(decrypt_string.decrypt(new int[]{48517, 198, 201, 234, 226, 198, 234, 235, 227, 236, 226}),
                    error);
        }
        return null;
    }

    /**
     * Every field is read with optInt or optBoolean, so missing or unusable keys become 0 or false
     * instead of failing. For example, an empty object {} gives a config with all three numbers at
     * 0 and enabled false.
     */
    public static CacheConfig fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        CacheConfig result = new CacheConfig();
        result.setSizeLimit(object.optInt(decrypt_string.decrypt(new int[]{32766, 155, 134, 142, 151, 140, 155, 161,
                154, 159, 135, 141})));
        result.setCount(object.optInt(decrypt_string.decrypt(new int[]{33501, 177, 178, 186, 130, 177, 184, 171, 184,
                177})));
        result.setTimeout(object.optInt(decrypt_string.decrypt(new int[]{34418, 31, 19, 10, 45, 1, 27, 8, 23})));
        result.setEnabled(object.optBoolean(decrypt_string.decrypt(new int[]{51065, 16, 10, 38, 22, 9, 28, 23})));
        return result;
    }

    @Override
    public String toString() {
        // Builds a fresh JSONObject from the four current values under decoded key names. A
        // JSONException is only printed, and whatever was put so far is still returned.
        String sl = decrypt_string.decrypt(new int[]{15033, 220, 193, 201, 208, 203, 220, 230, 221, 216, 192, 202});
        String cc = decrypt_string.decrypt(new int[]{62186, 134, 133, 141, 181, 134, 143, 156, 143, 134});
        String tm = decrypt_string.decrypt(new int[]{61201, 124, 112, 105, 78, 98, 120, 107, 116});
        String et = decrypt_string.decrypt(new int[]{28963, 74, 80, 124, 76, 83, 70, 77});
        JSONObject jo = new JSONObject();
        try {
            jo.put(sl, getSizeLimit());
            jo.put(cc, getCount());
            jo.put(tm, getTimeout());
            jo.put(et, isEnabled());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
