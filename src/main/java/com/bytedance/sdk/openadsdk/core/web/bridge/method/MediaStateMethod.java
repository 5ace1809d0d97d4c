package com.bytedance.sdk.openadsdk.core.web.bridge.method;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo2;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;

import java.util.Map;

/** Answers the ad's video: whether it has one, its url and length. */
public class MediaStateMethod extends BridgeMethod {
    @Override
    protected boolean answer(Map<String, Object> params, Map<String, Object> result) {
        if (materialMeta == null) {
            return false;
        }
        VideoInfo2 video = VideoInfoWrapper.getOrCreatePrimaryVideo(materialMeta);
        result.put("has_video", video != null);
        if (video != null) {
            result.put("video_url", video.getUrl());
            result.put("video_duration", video.getDuration());
        }
        return true;
    }
}
