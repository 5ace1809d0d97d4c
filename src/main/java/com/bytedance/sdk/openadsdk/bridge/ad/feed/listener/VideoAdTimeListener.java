package com.bytedance.sdk.openadsdk.bridge.ad.feed.listener;

/** Told the seconds left of a feed video ad's countdown (0 when it completed). */
public interface VideoAdTimeListener {

    void onCountdownUpdate(int secondsLeft);
}
