/*
 * Load event holding a name, a count and two times. writeTo puts them into a JSON object, and when
 * all four puts succeed it adds the play info written by the AbstractVideoEvent base through
 * fillPlayInfo. The setters at the end store another caller's values in the same four fields.
 */
package com.bytedance.sdk.openadsdk.ln.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class CountedLoadEvent extends AbstractVideoEvent {

    private String name;
    /**
     * A long, so setRetryFlag can store its long flag here without narrowing.
     */
    private long count;
    private long startTime;
    private long endTime;

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long start) {
        this.startTime = start;
    }

    public void setEndTime(long end) {
        this.endTime = end;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    @Override
    public void writeTo(JSONObject j) {
        if (j == null)
            return;
        try {

            j.put(decrypt_string.decrypt(new int[]{46715, 11, 9, 30, 23, 20, 26, 31, 36, 14, 9, 23}), name);
        } catch (Throwable e) {
            e.printStackTrace();
            // An early return means later keys and the play info are not written once any put
            // fails.
            return;
        }

        try {

            j.put(decrypt_string.decrypt(new int[]{20396, 220, 222, 201, 192, 195, 205, 200, 243, 223, 197, 214, 201}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {

            j.put(decrypt_string.decrypt(new int[]{30563, 15, 12, 2, 7, 60, 23, 10, 14, 6}), endTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {

            j.put(decrypt_string.decrypt(new int[]{5398, 122, 121, 117, 119, 122, 73, 117, 119, 117, 126, 115}), count);
            // fillPlayInfo shares the try with the last put, so it runs only after all four puts
            // succeed, and its own failure is printed in the same way.
            fillPlayInfo(j);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    // VideoLoader's names for the same values: the url is the name, the video duration the start
    // value, the cost time the end value and the retry flag the count.
    public void setUrl(String url) {
        setName(url);
    }

    public void setDuration(long duration) {
        // Each of these only forwards to a plain setter, so whichever of the two is called last
        // sets the field.
        setStartTime(duration);
    }

    public void setCostTime(long costTime) {
        setEndTime(costTime);
    }

    public long getCostTime() {
        // Returns endTime, whether it was set by setEndTime or by setCostTime.
        return endTime;
    }

    public void setRetryFlag(long flag) {
        setCount(flag);
    }
}
