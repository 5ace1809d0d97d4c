/*
 * Timing record with a start time, a duration, a code, a status and a text label, written as five
 * JSON entries in a fixed order. Writing stops at the first put that fails.
 */
package com.bytedance.sdk.openadsdk.ln.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class LabeledTimingEvent implements JsonFillable {
    private long startTime;
    private long duration;
    private int code;
    private int status;
    /**
     * Stays null until setLabel is called, and is passed to put as it stands.
     */
    private String label;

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

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void writeTo(JSONObject j) {
        if (j == null)
            return;

        // Each put has its own try and returns on failure, so the number of keys written shows how
        // far the writing got.
        try {

            j.put(decrypt_string.decrypt(new int[]{36018, 208, 199, 212, 212, 215, 192, 193, 237, 198, 219, 223, 215}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {

            j.put(decrypt_string.decrypt(new int[]{16689, 69, 94, 69, 80, 93, 110, 85, 68, 67, 80, 69, 88, 94, 95}), duration);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {

            j.put(decrypt_string.decrypt(new int[]{25743, 234, 253, 253, 224, 253, 208, 236, 224, 235, 234}), code);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {

            j.put(decrypt_string.decrypt(new int[]{31867, 30, 3, 15, 9, 26, 36, 30, 9, 9, 20, 9, 36, 24, 20, 31, 30}), status);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {

            // Label is last, so it is written only when the four puts before it succeeded.
            j.put(decrypt_string.decrypt(new int[]{58860, 137, 158, 158, 131, 158, 179, 129, 137, 159, 159, 141, 139, 137}), label);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
