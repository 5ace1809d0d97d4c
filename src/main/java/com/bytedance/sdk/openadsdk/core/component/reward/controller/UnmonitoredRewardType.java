package com.bytedance.sdk.openadsdk.core.component.reward.controller;

/**
 * A reward mode that does not follow the video: no volume monitor, no saved progress state, and
 * the remaining time counts from the play position only.
 */
public class UnmonitoredRewardType extends RewardMode {

    @Override
    public int getMode() {
        return UNMONITORED;
    }
}
