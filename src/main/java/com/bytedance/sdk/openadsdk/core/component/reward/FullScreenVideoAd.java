package com.bytedance.sdk.openadsdk.core.component.reward;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

/** A loaded full-screen video ad (RewardNormalLoader). */
public class FullScreenVideoAd extends RewardAd {

    public FullScreenVideoAd(Context context, AdModel adModel, AdFetchConfig adSlot) {
        super(context, adModel, adSlot);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
