/*
 * Holds a set of flags and timestamps as public mutable fields, with chainable setters and
 * conversion to and from JSON. toJson writes eight of the fields, and fromJson builds a new
 * instance from eight keys, giving false or 0 to any that are missing. The video playback fields
 * and the first-time flags take part in neither direction. StateSource lets an object report an
 * enabled flag together with its current state.
 */
package com.bytedance.sdk.openadsdk.core.multipro.state;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ProcessState {

    /**
     * Serialized by toJson and restored by fromJson through setLoaded, which, unlike the other
     * setters, returns void and cannot be chained.
     */
    public boolean loaded;
    public boolean reset;
    public boolean enabled;
    public boolean visible;
    public boolean clickable;
    /**
     * Stored as plain longs; this class enforces no unit or ordering between the three timestamps.
     */
    public long createTime;
    public long lastNotify;
    public long expireTime;
    /** The video's play state as the native video view last reported it (NativeVideoController). */
    public boolean isPlaying;
    /**
     * These playback fields and the two first-time flags below are left out of toJson and
     * fromJson, so an instance rebuilt from JSON has them at false or 0.
     */
    public long playProgressTime;
    public long playTotalTime;
    public long playVideoDuration;
    public boolean firstTime;
    public boolean isFirstGetPlayProgress;

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Returns this so that setter calls can be chained.
     */
    public ProcessState setReset(boolean reset) {
        this.reset = reset;
        return this;
    }

    public ProcessState setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ProcessState setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public ProcessState setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public ProcessState setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public ProcessState setLastNotify(long lastNotify) {
        this.lastNotify = lastNotify;
        return this;
    }

    public ProcessState setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    /**
     * Each put has its own try, and a failure returns the object built so far; for example, a
     * throw on the third key leaves only the enabled and visible entries in the result.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{23813, 108, 118, 70, 106, 104, 117, 105, 96, 113, 96, 97}), enabled);
        } catch (Exception e) {
            return json;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{58567, 174, 180, 129, 181, 168, 170, 145, 174, 163, 162, 168, 131, 162, 179, 166, 174, 171, 151, 166, 160, 162}), visible);
        } catch (Exception e) {
            return json;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{23609, 80, 74, 127, 75, 86, 84, 125, 92, 77, 88, 80, 85, 105, 88, 94, 92}), clickable);
        } catch (Exception e) {
            return json;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{50553, 29, 12, 11, 24, 13, 16, 22, 23}), createTime);
        } catch (Exception e) {
            return json;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{59184, 68, 95, 68, 81, 92, 96, 92, 81, 73, 116, 69, 66, 81, 68, 89, 95, 94}), lastNotify);
        } catch (Exception e) {
            return json;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{61718, 117, 99, 100, 100, 115, 120, 98, 70, 122, 119, 111, 70, 121, 101, 127, 98, 127, 121, 120}), expireTime);
        } catch (Exception e) {
            return json;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{41931, 162, 184, 138, 190, 191, 164, 155, 167, 170, 178}), reset);
        } catch (Exception e) {
            return json;
        }

        try {
            // This last put has no early return, because no key follows it.
            json.put(decrypt_string.decrypt(new int[]{48909, 100, 126, 64, 120, 121, 104}), loaded);
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Returns null for null input; otherwise optBoolean and optLong give false or 0 for any absent
     * or non-convertible key, so partial JSON still yields a complete instance.
     */
    public static ProcessState fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        ProcessState state = new ProcessState();
        state.setEnabled(json.optBoolean(decrypt_string.decrypt(new int[]{5369, 144, 138, 186, 150, 148, 137, 149, 156, 141, 156, 157})));
        state.setVisible(json.optBoolean(decrypt_string.decrypt(new int[]{13477, 204, 214, 227, 215, 202, 200, 243, 204, 193, 192, 202, 225, 192, 209, 196, 204, 201, 245, 196, 194, 192})));
        state.setClickable(json.optBoolean(decrypt_string.decrypt(new int[]{65171, 250, 224, 213, 225, 252, 254, 215, 246, 231, 242, 250, 255, 195, 242, 244, 246})));
        state.setCreateTime(json.optLong(decrypt_string.decrypt(new int[]{12647, 3, 18, 21, 6, 19, 14, 8, 9})));
        state.setLastNotify(json.optLong(decrypt_string.decrypt(new int[]{18100, 192, 219, 192, 213, 216, 228, 216, 213, 205, 240, 193, 198, 213, 192, 221, 219, 218})));
        state.setExpireTime(json.optLong(decrypt_string.decrypt(new int[]{51177, 138, 156, 155, 155, 140, 135, 157, 185, 133, 136, 144, 185, 134, 154, 128, 157, 128, 134, 135})));
        state.setReset(json.optBoolean(decrypt_string.decrypt(new int[]{20254, 119, 109, 95, 107, 106, 113, 78, 114, 127, 103})));
        state.setLoaded(json.optBoolean(decrypt_string.decrypt(new int[]{35079, 110, 116, 74, 114, 115, 98})));
        return state;
    }

    /**
     * Lets an object report an enabled flag alongside a ProcessState; the interface itself sets no
     * rule linking the two.
     */
    public interface StateSource {
        boolean isEnabled();

        ProcessState getState();
    }
}
