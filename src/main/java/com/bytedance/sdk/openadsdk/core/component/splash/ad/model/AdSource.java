package com.bytedance.sdk.openadsdk.core.component.splash.ad.model;

import com.bytedance.sdk.openadsdk.core.image.VideoResponse;

/**
 * The fetched material a splash page shows: the main response (image or video bytes), the
 * video fetched beside it, and whether the ad is shown as a video.
 */
public class AdSource {

    protected VideoResponse primaryResponse;
    protected VideoResponse secondaryResponse;
    protected boolean video;

    public AdSource() {
    }

    public AdSource(VideoResponse primaryResponse) {
        this.primaryResponse = primaryResponse;
    }

    public boolean hasVideo() {
        return video;
    }

    public VideoResponse getPrimaryResponse() {
        return primaryResponse;
    }

    public VideoResponse getSecondaryResponse() {
        return secondaryResponse;
    }
}
