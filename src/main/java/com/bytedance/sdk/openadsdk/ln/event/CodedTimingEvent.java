/*
 * Holds a start time, a duration and an int code, set through setters, and writes them as three
 * entries of a JSON object. Fields that were never set are written as 0.
 */
package com.bytedance.sdk.openadsdk.ln.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class CodedTimingEvent implements JsonFillable {
    private long startTime;
    private long duration;
    private int code;

    public void setStartTime(long time) {
        this.startTime = time;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    public void setCode(int code) {
        this.code = code;
    }


    @Override
    public void writeTo(JSONObject j) {
        // A null target is ignored and nothing is written.
        if (j == null)
            return;
        try {

            j.put(decrypt_string.decrypt(new int[]{52112, 230, 249, 244, 245, 255, 207, 227, 228, 241, 226, 228, 207, 244, 229, 226, 241, 228, 249, 255, 254}), startTime);
        } catch (Throwable e) {
            // A failed put prints and returns, so the keys after it are not written; a failure on
            // the first key leaves the object untouched.
            e.printStackTrace();
            return;
        }

        try {

            j.put(decrypt_string.decrypt(new int[]{2742, 192, 223, 210, 211, 217, 233, 213, 215, 213, 222, 211, 233, 197, 223, 204, 211}), duration);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {

            // The code is written only if both earlier puts succeeded.
            j.put(decrypt_string.decrypt(new int[]{61185, 104, 114, 94, 96, 116, 117, 110, 94, 113, 109, 96, 120}), code);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
