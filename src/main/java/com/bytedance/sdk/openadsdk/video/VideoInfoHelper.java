package com.bytedance.sdk.openadsdk.video;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;

/** Video questions about an ad that the players and the express info builder ask. */
public class VideoInfoHelper {
    private VideoInfoHelper() {
    }

    /** An auto-play ad starts at once, without waiting for its view. */
    public static boolean shouldPlayDirectly(AdModel adModel) {
        return adModel != null && adModel.isAutoPlay();
    }

    /** The video's size is reported for an ad with video info. */
    public static boolean isResolutionEnabled(AdModel adModel) {
        return adModel != null && VideoInfoWrapper.getVideoInfo(adModel) != null;
    }

    /** A live stream has no fixed size, so its resolution is left out. */
    public static boolean isResolutionIgnored(AdModel adModel) {
        return adModel != null && adModel.getLiveType() > 0;
    }
}
