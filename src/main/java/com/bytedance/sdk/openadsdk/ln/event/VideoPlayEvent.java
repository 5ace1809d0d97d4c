/*
 * Play event that writes a video id and a start time, then one long copied from the player's extra
 * JSON, then the shared play info from fillPlayInfo.
 */
package com.bytedance.sdk.openadsdk.ln.event;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.common.decrypt_string;

import org.json.JSONObject;

public class VideoPlayEvent extends AbstractVideoEvent {

    private String videoId;
    private long startTime;


    public VideoPlayEvent(String videoId, long startTime) {
        this.videoId = videoId;
        this.startTime = startTime;
    }

    @Override
    public void writeTo(JSONObject obj) {
        String key = decrypt_string.decrypt(new int[]{50068, 230, 225, 250, 203, 224, 245, 231, 255, 203, 249, 253, 248, 248, 231});
        if (obj == null) {
            return;
        }

        try {
            obj.put(decrypt_string.decrypt(new int[]{35667, 35, 33, 54, 63, 60, 50, 55, 12, 38, 33, 63}), videoId);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            obj.put(decrypt_string.decrypt(new int[]{38302, 238, 236, 251, 242, 241, 255, 250, 193, 237, 247, 228, 251}), startTime);
            VideoConfig videoPlayer = getVideoPlayer();
            // With no player, only fillPlayInfo runs, and it writes nothing in that case. If the
            // player's extra JSON is null, this line throws and fillPlayInfo is skipped. optLong
            // gives 0 for a missing key.
            if (videoPlayer != null) {
                obj.put(key, videoPlayer.getExtraJson().optLong(key));
            }
            fillPlayInfo(obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
