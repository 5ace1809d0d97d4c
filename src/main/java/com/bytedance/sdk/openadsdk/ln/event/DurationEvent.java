/*
 * Timing record with a start time, a duration, a code and a status, written as four JSON entries.
 * status is initialised to 0 explicitly; the other fields default to 0.
 */
package com.bytedance.sdk.openadsdk.ln.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class DurationEvent implements JsonFillable {
    /**
     * The fields are public and may be assigned directly without the setters; writeTo reads
     * whatever they hold at the time it is called.
     */
    public long startTime;
    public long duration;
    public int code;
    public int status = 0;

    public void setStartTime(long time) {
        this.startTime = time;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    @Override
    public void writeTo(JSONObject j) {
        if (j == null)
            return;
        try {

            j.put(decrypt_string.decrypt(new int[]{22412, 248, 227, 248, 237, 224, 211, 232, 249, 254, 237, 248, 229, 227, 226}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            // Returning here skips the remaining puts, so a failure partway leaves only the
            // earlier keys in the object.
            return;
        }

        try {

            j.put(decrypt_string.decrypt(new int[]{601, 59, 44, 63, 63, 60, 43, 42, 6, 45, 48, 52, 60}), duration);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {

            j.put(decrypt_string.decrypt(new int[]{9130, 200, 216, 207, 203, 193, 245, 216, 207, 203, 217, 197, 196}), code);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {

            // Status is written last, so it appears only when the three earlier puts succeeded.
            j.put(decrypt_string.decrypt(new int[]{34789, 147, 140, 129, 128, 138, 186, 135, 132, 134, 142, 144, 149}), status);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
