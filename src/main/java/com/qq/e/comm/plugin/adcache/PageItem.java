/*
 * Holds one cache lookup result: the page JSON, its position and a status code, with
 * `putTimestamp` writing a time value into the payload under a fixed key.
 */
package com.qq.e.comm.plugin.adcache;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class PageItem {

    private int position;
    private JSONObject payload;
    /** Why no ad was taken: 1 cache empty, 2 nothing to peek, 3 flagged by the config check. */
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Does nothing when there is no payload; a JSONException from put is swallowed, so the payload
     * may not get the timestamp.
     */
    public void putTimestamp(long timestamp) {
        if (payload == null) {
            return;
        }
        String key = decrypt_string.decrypt(new int[]{20265, 72, 77, 123, 76, 93, 92, 91, 71, 125, 64, 68, 76});
        try {
            payload.put(key, timestamp);
        } catch (JSONException ignored) {
        }
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public JSONObject getPayload() {
        return payload;
    }
}
