package com.bytedance.sdk.openadsdk.core.component.reward;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

/** A loaded reward video ad (RewardAltLoader). */
public class RewardVideoAd extends RewardAd {

    public RewardVideoAd(Context context, AdModel adModel, AdFetchConfig adSlot) {
        super(context, adModel, adSlot);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
