/*
 * Video report event with a name, two times, an int count, a label and a url, written as six JSON
 * entries followed by the base class's play info. The setters at the end store a failed preload's
 * values in the same fields.
 */
package com.bytedance.sdk.openadsdk.ln.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ReportEvent extends AbstractVideoEvent {
    private String name;
    private long startTime;
    private long endTime;
    /**
     * An int, unlike CountedLoadEvent's long count, so setErrorCode can store its int code here
     * directly.
     */
    private int count;
    private String label;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long start) {
        this.startTime = start;
    }

    public void setEndTime(long end) {
        this.endTime = end;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeTo(JSONObject j) {
        // A null target is ignored and nothing is written.
        if (j == null)
            return;

        try {

            j.put(decrypt_string.decrypt(new int[]{47165, 77, 79, 88, 81, 82, 92, 89, 98, 72, 79, 81}), name);
        } catch (Throwable e) {
            e.printStackTrace();
            // Each failed put returns, so the keys after it and the play info are skipped.
            return;
        }

        try {

            j.put(decrypt_string.decrypt(new int[]{58217, 25, 27, 12, 5, 6, 8, 13, 54, 26, 0, 19, 12}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {

            j.put(decrypt_string.decrypt(new int[]{12871, 43, 40, 38, 35, 24, 51, 46, 42, 34}), endTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {

            j.put(decrypt_string.decrypt(new int[]{17590, 211, 196, 196, 217, 196, 233, 213, 217, 210, 211}), count);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {

            j.put(decrypt_string.decrypt(new int[]{53027, 70, 81, 81, 76, 81, 124, 78, 70, 80, 80, 66, 68, 70}), label);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {

            j.put(decrypt_string.decrypt(new int[]{17035, 238, 249, 249, 228, 249, 212, 230, 238, 248, 248, 234, 236, 238, 212, 248, 238, 249, 253, 238, 249}), url);
            // The play info is written only after all six puts succeed, and inside the same try,
            // so its own failure is printed.
            fillPlayInfo(j);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    // VideoLoader's names for the same values of a failed preload, paired as in CountedLoadEvent:
    // duration = start value, cost time = end value; the error code is the count, the message the
    // label and the detail the name.
    public void setDuration(long duration) {
        // These forward to the plain setters, so the last call wins; for example, setName followed
        // by setErrorDetail leaves the detail in name.
        setStartTime(duration);
    }

    public void setCostTime(long costTime) {
        setEndTime(costTime);
    }

    public void setErrorCode(int errorCode) {
        // The error code is stored in count and written under count's key.
        setCount(errorCode);
    }

    public void setErrorMessage(String message) {
        setLabel(message);
    }

    public void setErrorDetail(String detail) {
        setName(detail);
    }
}
