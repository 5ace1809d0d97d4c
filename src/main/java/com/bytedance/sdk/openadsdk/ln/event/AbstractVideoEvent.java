/*
 * Base for video events that hold a VideoConfig and, through fillPlayInfo, copy its width, height
 * and source, plus two values from its extra JSON, into a caller's JSON object. Subclasses set the
 * player with setVideoPlayer before writing, and call fillPlayInfo from their own writeTo.
 */
package com.bytedance.sdk.openadsdk.ln.event;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.common.decrypt_string;

import org.json.JSONObject;

public abstract class AbstractVideoEvent implements JsonFillable {

    private VideoConfig videoPlayer;

    public void setVideoPlayer(VideoConfig videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public VideoConfig getVideoPlayer() {
        return videoPlayer;
    }

    protected void fillPlayInfo(JSONObject obj) {
        try {
            if (videoPlayer == null) return;
            if (obj == null) return;
            // If getExtraJson returns null, the width, height and source keys are still written.
            // The first read from the extra JSON then throws, and the catch below drops the last
            // two keys without any log.
            JSONObject extraJson = videoPlayer.getExtraJson();
            obj.put(decrypt_string.decrypt(new int[]{34219, 219, 194, 223, 202, 210, 202, 244, 200, 202, 200, 195, 206, 244, 216, 194, 209, 206}), videoPlayer.getWidth());
            obj.put(decrypt_string.decrypt(new int[]{10450, 162, 187, 166, 179, 171, 179, 141, 177, 189, 182, 183}), videoPlayer.getHeight());

            obj.put(decrypt_string.decrypt(new int[]{56474, 234, 243, 238, 251, 227, 251, 197, 247, 233, 253}), videoPlayer.getSource());

            String env = decrypt_string.decrypt(new int[]{48541, 248, 229, 233, 194, 237, 241, 232, 250, 244, 243, 194, 254, 242, 249, 248});
            obj.put(env, extraJson.optInt(env));


            String extra = decrypt_string.decrypt(new int[]{38491, 43, 58, 56, 48, 58, 60, 62});
            obj.put(extra, extraJson.optJSONObject(extra));

        } catch (Exception e) {
        }
    }
}
