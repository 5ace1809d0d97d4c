package com.bytedance.sdk.openadsdk.core.video.listener;

import java.util.Map;

/**
 * What a reward page's playing video asks of the page (and tells it): whether completion is
 * handled, the reward state, the position and play mode, and the play lifecycle.
 */
public interface VideoListener {
    /** True when the page handles the video's completion itself. */
    boolean handleCompletion();

    void onPlayReset();

    void onProgress(long position, long duration);

    void onPlayStart();

    /** True once the reward is granted. */
    boolean isGranted();

    long getPosition();

    boolean isSkippable();

    Map<String, Object> getExtras();

    void onTipUpdate();

    void onVideoStopped();

    void onVideoReady();

    int getPlayMode();

    /** The page's reward bar was hidden. */
    default void onBarHidden() {
    }

    /** The reward bar's fade-out ended. */
    default void onBarFadeOutEnd() {
    }
}
