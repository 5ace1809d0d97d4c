package com.bytedance.sdk.openadsdk.core.component.reward.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

/**
 * The reward page as RewardDialogController sees it: the ad on show, the slot it was loaded for,
 * and the page changes the "reward again" dialog asks for.
 */
public interface RewardHost {

    Activity getActivity();

    AdModel getAdModel();

    AdFetchConfig getAdSlot();

    void onDialogShow();

    void onDialogCancel();

    /** The next reward ad was loaded and shown over this page. */
    void onRewardAdShown();

    /** Whether another reward round may be offered, with the dialog's title and description. */
    void onVerifyStateChanged(boolean enabled, String title, String desc);

    /** Shows (VISIBLE / 0) the given loading view over the page, or hides it (GONE). */
    void setLoadingView(int visibility, View loadingView);
}
