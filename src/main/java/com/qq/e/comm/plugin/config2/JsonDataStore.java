/*
 * Two-level JSON key-value store. Plain keys sit at the top level, and group keys sit under one
 * fixed top-level object that holds a JSONObject per group. Reads return null when any level is
 * missing, and nested writes create missing levels on demand. The JSONObject comes from
 * JsonHolder, which never leaves it null.
 */
package com.qq.e.comm.plugin.config2;

import com.qq.e.comm.util.GDTLogger;

import org.json.JSONException;
import org.json.JSONObject;

class JsonDataStore extends JsonHolder {

    JsonDataStore() {
        this(null);
    }

    JsonDataStore(String jsonString) {
        super(jsonString);
    }

    Object optValue(String key) {
        return this.json.opt(key);
    }

    /**
     * Yields null when the container object, the group or the key is absent; no exception is
     * raised.
     */
    Object getNested(String key, String group) {
        JSONObject dataObj = this.json.optJSONObject(com.common.decrypt_string.decrypt(new int[]{51550, 46, 45}));
        JSONObject nested = null;
        if (dataObj != null) {
            nested = dataObj.optJSONObject(group);
        }
        Object result = null;
        if (nested != null) {
            result = nested.opt(key);
        }
        return result;
    }

    /**
     * putOpt ignores a null key or value, so put(key, null) leaves an existing entry in place,
     * unlike putNested.
     */
    void put(String key, Object value) {
        try {
            this.json.putOpt(key, value);
        } catch (JSONException e) {
            GDTLogger.d(com.common.decrypt_string.decrypt(new int[]{2313, 76, 113, 106, 108, 121, 125, 96, 102, 103, 41, 126, 97, 96, 101, 108, 41, 124, 121, 109, 104, 125, 108, 41, 122, 108, 125, 125, 96, 103, 110}));
        }
    }

    void putNested(String key, Object value, String group) {
        String dataKey = com.common.decrypt_string.decrypt(new int[]{41847, 7, 4});
        try {
            JSONObject dataObj = this.json.optJSONObject(dataKey);
            // Missing container and group objects are created before the write and stay in place
            // even when the value is null.
            if (dataObj == null) {
                dataObj = new JSONObject();
                this.json.putOpt(dataKey, dataObj);
            }
            JSONObject nested = dataObj.optJSONObject(group);
            if (nested == null) {
                nested = new JSONObject();
                dataObj.putOpt(group, nested);
            }
            // A null value removes the key from the group instead of being ignored.
            if (value == null) {
                nested.remove(key);
            } else {
                nested.putOpt(key, value);
            }
        } catch (JSONException e) {
            GDTLogger.d(com.common.decrypt_string.decrypt(new int[]{30778, 127, 66, 89, 95, 74, 78, 83, 85, 84, 26, 77, 82, 83, 86, 95, 26, 79, 74, 94, 91, 78, 95, 26, 73, 95, 78, 78, 83, 84, 93}));
        }
    }
}
