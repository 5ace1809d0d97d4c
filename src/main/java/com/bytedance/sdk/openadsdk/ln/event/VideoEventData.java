/*
 * Carries a duration, an index and a position, and writeTo writes them into a caller's JSON
 * object. The fields are public, so they can be set directly or through the setters before
 * writeTo.
 */
package com.bytedance.sdk.openadsdk.ln.event;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Holder for three values that writeTo writes into a caller's JSON object.
 */
public class VideoEventData implements JsonFillable {

    public long durationMs;
    public int index;
    public long position;

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    @Override
    public void writeTo(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // Keys are written in the order duration, index, position. The first put that throws
        // prints its stack trace and ends the method, and the keys written before it stay in
        // place. A null object is ignored.
        try {
            obj.put(decrypt_string.decrypt(new int[]{20765, 127, 104, 123, 123, 120, 111, 110, 66, 105, 116, 112, 120}), durationMs);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            obj.put(decrypt_string.decrypt(new int[]{24056, 154, 141, 158, 158, 157, 138, 139, 167, 155, 151, 141, 150, 140}), index);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            obj.put(decrypt_string.decrypt(new int[]{8152, 172, 183, 172, 185, 180, 135, 188, 173, 170, 185, 172, 177, 183, 182}), position);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
