package com.bytedance.sdk.openadsdk.core.component.reward.ui.dialog;

/** The reward-again flow of one reward page, as the page and its countdown info see it. */
public interface RewardView {
    void setCompleted(boolean completed);

    void setRetryCount(int retryCount);

    void setLoadAd(boolean loadAd);

    void setRewardCount(int rewardCount);

    boolean isCompleted();

    boolean showReward(int state);

    boolean isLoaded();

    void dismiss();

    void loadRewardVerify();

    boolean isDialogShowing();

    void setUserId(String userId);

    void setRewardName(String rewardName);

    String getRewardName();

    String getUserId();

    /** The key a RewardInfo built for this flow is stored under. */
    String getRewardKey();

    String toJson();

    void fromJson(String json);
}
