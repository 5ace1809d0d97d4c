package com.bytedance.sdk.openadsdk.core.config2;

/**
 * What a feed (draw) ad carries beyond its own material.
 */
public final class FeedConfig {

    private FeedConfig() {
    }

    /** True when the ad came with its extra config (the part of the answer that lists more ads). */
    public static boolean hasExtra(AdModel ad) {
        return ad != null && ad.getExtraConfig() != null;
    }

    /** Seconds before the ad may be skipped. */
    public static int getSkipDuration(AdModel ad) {
        return ad == null ? 0 : ad.getSkipTime();
    }

    /** Length of the ad's video in whole seconds; 0 without a video. */
    public static int getVideoDuration(AdModel ad) {
        return ad == null ? 0 : (int) VideoInfoWrapper.getVideoDuration(ad);
    }
}
