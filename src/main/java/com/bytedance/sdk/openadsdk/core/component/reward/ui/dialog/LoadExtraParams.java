package com.bytedance.sdk.openadsdk.core.component.reward.ui.dialog;

import com.bytedance.sdk.openadsdk.core.component.reward.model.extra.RewardExtraRequest;

/**
 * The extra request that the "reward again" flow passes to the loader: the ad type of the round
 * is its event name and the round number its event count.
 */
public class LoadExtraParams extends RewardExtraRequest {

    public void setAdType(String adType) {
        this.eventName = adType;
    }

    public void setLoadCount(int loadCount) {
        this.eventCount = loadCount;
    }
}
