package com.bytedance.sdk.openadsdk.core.config2;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo2;

import org.json.JSONObject;

/**
 * The videos of an ad as the ad model holds them: a VideoInfoWrapper that the model fills one
 * video at a time.
 */
public class VideoWrapper extends VideoInfoWrapper {

    public VideoWrapper() {
    }

    /** Reads the videos that fillJson wrote into the ad's JSON. */
    public VideoWrapper(JSONObject adJson) {
        super(adJson);
    }

    /** Makes video the ad's main video. */
    public void addVideoInfo(VideoInfo2 video) {
        if (video != null) {
            setPrimaryVideo(video);
        }
    }
}
