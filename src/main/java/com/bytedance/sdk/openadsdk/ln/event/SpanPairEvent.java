/*
 * Holds a start time and an end time and writes both as JSON entries, stopping after the first
 * failed put. Times that were never set are written as 0.
 */
package com.bytedance.sdk.openadsdk.ln.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class SpanPairEvent implements JsonFillable {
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
        // A null target is ignored and nothing is written.
        if (j == null)
            return;
        try {

            j.put(decrypt_string.decrypt(new int[]{6472, 42, 61, 46, 46, 45, 58, 59, 23, 60, 33, 37, 45}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            // A failure on the first put skips the second, so the end time never appears without
            // the start time.
            return;
        }

        try {

            j.put(decrypt_string.decrypt(new int[]{56092, 104, 115, 104, 125, 112, 67, 120, 105, 110, 125, 104, 117, 115, 114}), endTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
