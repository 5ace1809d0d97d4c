package com.bytedance.sdk.openadsdk.core.component.reward.controller2;

import android.os.Bundle;

/** What RewardVideoPresenter tells the reward page: the mute state changed, the reward was granted. */
public interface RewardStateCallback {

    void onMuteChanged(boolean muted);

    void onRewardFinished(Bundle rewardData);
}
