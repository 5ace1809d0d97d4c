/*
 * Carries a play position, a buffered amount and a state value, each set on its own, and writeTo
 * copies them into a caller's JSON object.
 */
package com.bytedance.sdk.openadsdk.ln.event;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Holder for progress values that writeTo writes into a caller's JSON object.
 */
public class ProgressEventData implements JsonFillable {
    private long bufferedMs;
    private long positionMs;
    /**
     * The explicit 0 matches the int default, so an unset state is written as 0.
     */
    private int state = 0;

    public void setPositionMs(long positionMs) {
        this.positionMs = positionMs;
    }

    public void setBufferedMs(long bufferedMs) {
        this.bufferedMs = bufferedMs;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void writeTo(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // Keys are written in the order position, buffered, state. A failed put prints its stack
        // trace and returns, so the later keys are skipped. A null object writes nothing.
        try {
            obj.put(decrypt_string.decrypt(new int[]{59015, 243, 232, 243, 230, 235, 216, 227, 242, 245, 230, 243, 238, 232, 233}), positionMs);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            obj.put(decrypt_string.decrypt(new int[]{4679, 37, 50, 33, 33, 34, 53, 52, 24, 51, 46, 42, 34}), bufferedMs);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            obj.put(decrypt_string.decrypt(new int[]{5781, 227, 252, 241, 240, 250, 202, 247, 244, 246, 254, 224, 229}), state);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
