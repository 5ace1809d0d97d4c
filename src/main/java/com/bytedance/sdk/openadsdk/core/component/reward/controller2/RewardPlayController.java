package com.bytedance.sdk.openadsdk.core.component.reward.controller2;

/** The reward page's video playback as RewardVideoPresenter drives it. */
public interface RewardPlayController {

    boolean isCompleted();

    boolean isPlaying();

    boolean isPlayable();

    /** False when the page keeps its own mute state whatever the device volume does. */
    boolean shouldSyncMute();

    void updateMute(boolean muted);

    void setMuted(boolean muted);

    void onPlayEnd();

    /** The reward was granted. */
    void notifyReward();

    void updateProgress(int progress, int total);
}
