/*
 * Base holder for a JSONObject parsed from an optional string, shared by JsonWrapper and
 * JsonDataStore. The constructor logs the class name and the input, then parses it. Null, empty or
 * unparseable input leaves an empty JSONObject, so subclasses can use json without null checks.
 */
package com.qq.e.comm.plugin.config2;

import android.text.TextUtils;

import com.qq.e.comm.util.GDTLogger;

import org.json.JSONException;
import org.json.JSONObject;

class JsonHolder {
    protected volatile JSONObject json;

    JsonHolder() {
        this(null);
    }

    JsonHolder(String json) {
        String className = getClass().getSimpleName();
        GDTLogger.d(com.common.decrypt_string.decrypt(new int[]{5698, 11, 44, 43, 54, 43, 35, 46, 43, 56, 39, 98}) + className + com.common.decrypt_string.decrypt(new int[]{55470, 130, 228, 221, 193, 192, 147}) + json);

        if (!TextUtils.isEmpty(json)) {
            try {
                this.json = new JSONObject(json);
            } catch (JSONException e) {
                GDTLogger.d(com.common.decrypt_string.decrypt(new int[]{31680, 138, 179, 175, 174, 133, 184, 163, 165, 176, 180, 169, 175, 174, 224, 151, 168, 169, 172, 165, 224, 162, 181, 169, 172, 164}) + className + com.common.decrypt_string.decrypt(new int[]{53177, 153, 240, 215, 202, 205, 216, 215, 218, 220, 153, 223, 203, 214, 212, 153, 243, 234, 246, 247}));
            }
        }
        // json is still null here after empty input or a parse failure.
        if (this.json == null) {
            this.json = new JSONObject();
        }
    }

    JSONObject getJson() {
        return this.json;
    }
}
