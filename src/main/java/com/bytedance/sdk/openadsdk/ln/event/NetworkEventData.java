/*
 * Collects a timestamp, an elapsed time, a code and a flag through setters, and writeTo copies
 * them into a JSON object under fixed keys. Only the values set before writeTo runs are written.
 */
package com.bytedance.sdk.openadsdk.ln.event;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Holder for four values that writeTo writes into a caller's JSON object. Fields never set are
 * written as 0.
 */
public class NetworkEventData implements JsonFillable {
    private long elapsedMs;
    private int flag;
    private long timestamp;
    private int code;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setElapsedMs(long elapsedMs) {
        this.elapsedMs = elapsedMs;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public void writeTo(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // A null object writes nothing. Keys go in the order timestamp, elapsed time, code, flag.
        // If a put fails, it prints its stack trace and returns, so every later key is skipped
        // while the earlier keys stay in the object.
        try {
            obj.put(decrypt_string.decrypt(new int[]{17109, 183, 160, 179, 179, 176, 167, 166, 138, 161, 188, 184, 176}), timestamp);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            obj.put(decrypt_string.decrypt(new int[]{29049, 13, 22, 13, 24, 21, 38, 29, 12, 11, 24, 13, 16, 22, 23}), elapsedMs);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            obj.put(decrypt_string.decrypt(new int[]{30973, 139, 159, 137, 137, 162, 142, 150, 148, 141, 162, 137, 132, 141, 152}), code);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            obj.put(decrypt_string.decrypt(new int[]{787, 96, 120, 122, 99, 76, 97, 118, 114, 96, 124, 125}), flag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
