/*
 * Holds a start time and an end time and writes both as JSON entries, the end time only if the
 * start time was written. Unset times are written as 0.
 */
package com.bytedance.sdk.openadsdk.ln.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class SpanEvent implements JsonFillable {
    private long startTime;
    private long endTime;

    public void setStartTime(long time) {
        this.startTime = time;
    }

    public void setEndTime(long time) {
        this.endTime = time;
    }


    @Override
    public void writeTo(JSONObject j) {
        // A null target is ignored.
        if (j == null)
            return;
        try {

            j.put(decrypt_string.decrypt(new int[]{491, 137, 158, 141, 141, 142, 153, 152, 180, 159, 130, 134, 142}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            // Returning here keeps the end time out of the object whenever the start time could
            // not be written.
            return;
        }

        try {

            j.put(decrypt_string.decrypt(new int[]{5729, 21, 14, 21, 0, 13, 62, 5, 20, 19, 0, 21, 8, 14, 15}), endTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
