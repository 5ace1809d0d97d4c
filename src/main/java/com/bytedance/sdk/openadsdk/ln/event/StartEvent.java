/*
 * Holds one start time in milliseconds and writes it as a single JSON entry; it is 0 if never set.
 */
package com.bytedance.sdk.openadsdk.ln.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class StartEvent implements JsonFillable {
    private long startTime;

    public void setStartTime(long millis) {
        this.startTime = millis;
    }

    @Override
    public void writeTo(JSONObject j) {
        // A null target is ignored, and a failed put is only printed.
        if (j == null)
            return;
        try {

            j.put(decrypt_string.decrypt(new int[]{5170, 68, 91, 86, 87, 93, 109, 81, 83, 81, 90, 87, 109, 65, 91, 72, 87}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
