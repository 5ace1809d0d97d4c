/*
 * Keeps a response JSON and pulls one nested object out of it as payload when the object is built.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ResponseWrapper {
    private JSONObject json;


    public JSONObject payload;

    public ResponseWrapper(JSONObject json) {
        this.json = json;
        // payload is null when json is null, or when the key is missing or does not hold an
        // object; it is read only once, here.
        this.payload = json == null ? null : json.optJSONObject(decrypt_string.decrypt(new int[]{24664, 40, 52, 57, 33, 59, 62, 63}));
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        JSONObject json = this.json;
        // A null json gives a fixed short string instead of throwing.
        return json == null ? decrypt_string.decrypt(new int[]{7444, 111, 105}) : json.toString();
    }
}
