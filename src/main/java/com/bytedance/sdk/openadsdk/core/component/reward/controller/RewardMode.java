package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.core.video.player.VideoProgressState;

/**
 * How the reward page watches its video: this mode follows the playback (the progress state a
 * resumed page restarts from) and carries the data given with the reward.
 */
public class RewardMode {

    /** Mode 1: the reward follows the video's progress. */
    public static final int MONITORED = 1;
    /** Mode 2: the reward does not follow the video (UnmonitoredRewardType). */
    public static final int UNMONITORED = 2;

    private VideoProgressState progressState;
    private final Bundle rewardData = new Bundle();

    public static RewardMode forMode(int mode) {
        return mode == UNMONITORED ? new UnmonitoredRewardType() : new RewardMode();
    }

    public int getMode() {
        return MONITORED;
    }

    public VideoProgressState getProgressState() {
        return progressState;
    }

    public void setProgressState(VideoProgressState progressState) {
        this.progressState = progressState;
    }

    /** The data handed to the host with the reward (amount, name, ...). */
    public Bundle getRewardData() {
        return rewardData;
    }
}
