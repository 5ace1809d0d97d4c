/*
 * Holds video and audio switches as ints, both enabled by default, and writes them to JSON.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONObject;

import com.bytedance.sdk.component.utils.LogUtils;

public class SwitchConfig2 {
    int videoEnabled = 1;
    int audioEnabled = 1;

    public void setVideoEnabled(int videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public void setAudioEnabled(int audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    /**
     * Only the value 1 counts as enabled, so 0 or 2 gives false.
     */
    public boolean isVideoEnabled() {
        return videoEnabled == 1;
    }

    public boolean isAudioEnabled() {
        return audioEnabled == 1;
    }

    /**
     * If the first put fails, the object is returned without the second value; a failure on the
     * second is only logged.
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{5142, 119, 126}), this.videoEnabled);
        } catch (Exception e) {
            LogUtils.e(e.toString());
            return jSONObject;
        }
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{30041, 56, 52}), this.audioEnabled);
        } catch (Exception e2) {
            LogUtils.e(e2.toString());
        }
        return jSONObject;
    }
}
