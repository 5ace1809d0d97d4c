package com.bytedance.sdk.openadsdk.model.ad.data;

/** A loaded ad that a reward or full-screen load hands to the host (core.component.reward.RewardAd). */
public interface AdRecord {
}
