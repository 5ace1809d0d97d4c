package com.bytedance.sdk.openadsdk.core.monitor;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * Debug record of an ad video's cache state and play time, as AdEventReporter hands them in
 * (cache state 1 = preloaded, 2 = cached while playing). It only logs.
 */
public class AdStatsRecorder {
    private static final String TAG = "AdStatsRecorder";

    private AdStatsRecorder() {
    }

    /** At the start of a play: the cache state and the bytes already cached. */
    public static void record(int cacheState, long cachedSize, AdModel adModel, VideoConfig videoConfig) {
        if (adModel == null) {
            return;
        }
        LogUtils.d(TAG, "start ad=" + adModel.getAdId() + " cacheState=" + cacheState + " cached=" + cachedSize
                + " url=" + (videoConfig != null ? videoConfig.getVideoUrl() : null));
    }

    /** At the end of a play: the time played. */
    public static void record(long playedTime, AdModel adModel, VideoConfig videoConfig) {
        if (adModel == null) {
            return;
        }
        LogUtils.d(TAG, "played ad=" + adModel.getAdId() + " time=" + playedTime
                + " url=" + (videoConfig != null ? videoConfig.getVideoUrl() : null));
    }
}
