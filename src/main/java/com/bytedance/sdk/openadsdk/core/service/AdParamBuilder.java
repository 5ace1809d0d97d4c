package com.bytedance.sdk.openadsdk.core.service;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The params of the video preload request to the host's ad service (the video's url, cache file,
 * length and size), and the answer written back into the video's extra JSON.
 */
public class AdParamBuilder {
    public JSONObject build(VideoConfig config) {
        JSONObject params = new JSONObject();
        if (config == null) {
            return params;
        }
        try {
            params.put("video_url", config.getVideoUrl());
            params.put("cache_file", config.getCoverPath());
            params.put("duration", config.getDuration());
            params.put("size", config.getSizeBytes());
            params.put("slot_type", config.getSlotType());
        } catch (JSONException ignored) {
        }
        return params;
    }

    /** Puts the service's answer and its codes into the config's extra JSON. */
    public static void applyResponse(VideoConfig config, JSONObject responseData, int resultCode, int detailCode) {
        if (config == null || config.getExtraJson() == null) {
            return;
        }
        try {
            JSONObject extra = config.getExtraJson();
            extra.put("service_response", responseData);
            extra.put("service_result_code", resultCode);
            extra.put("service_detail_code", detailCode);
        } catch (JSONException ignored) {
        }
    }
}
