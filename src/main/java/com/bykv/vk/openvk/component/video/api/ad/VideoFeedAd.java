package com.bykv.vk.openvk.component.video.api.ad;

import com.bytedance.sdk.openadsdk.bridge.ad.feed.listener.VideoAdListener;
import com.bytedance.sdk.openadsdk.bridge.ad.feed.listener.VideoAdTimeListener;
import com.bytedance.sdk.openadsdk.bridge.ad.feed.report.VideoEventReporter;

/** A feed ad that carries a video: its size and length, its listeners and its play-event reporter. */
public interface VideoFeedAd {
    void setVideoAdListener(VideoAdListener videoAdListener);

    double getVideoDuration();

    int getVideoWidth();

    int getVideoHeight();

    void setVideoAdTimeListener(VideoAdTimeListener videoAdTimeListener);

    VideoEventReporter getVideoEventReporter();
}
