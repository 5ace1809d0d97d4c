package com.bytedance.sdk.openadsdk.bridge.ad.feed.listener;

import com.bytedance.sdk.openadsdk.api.model.ad.AdEntry;

/** What the host's feed video ad listener is told about the ad's video (the feed video ad object hands it on). */
public interface VideoAdListener {

    void onVideoLoaded(AdEntry ad);

    void onVideoError(int errorCode, int extraCode);

    void onVideoStarted(AdEntry ad);

    void onVideoPaused(AdEntry ad);

    void onVideoResumed(AdEntry ad);

    void onProgressUpdate(long current, long duration);

    void onVideoCompleted(AdEntry ad);
}
