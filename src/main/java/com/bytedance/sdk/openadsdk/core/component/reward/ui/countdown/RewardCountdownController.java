package com.bytedance.sdk.openadsdk.core.component.reward.ui.countdown;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The countdown of a reward page toward another reward round: whether to offer the round, the
 * countdown text on the page, and the dialog that offers it.
 */
public interface RewardCountdownController {

    /** What the countdown needs from the reward page that hosts it. */
    interface Host {
        Activity getActivity();

        AdModel getAdModel();

        /** How many ads of the reward the user has watched. */
        int getPlayedCount();

        /** Seconds left before the reward is earned. */
        int getRemainingTime();
    }

    boolean showRewardDialog(RewardInfo info);

    void setRewardInfo(RewardInfo rewardInfo);

    boolean hasRewardInfo();

    int getType();

    void setEnabled(boolean enabled);

    boolean shouldShow();

    void addCountdownView(FrameLayout layout);
}
