package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/** The standard reward page's layout: the video with its header and footer (or the end screen). */
public class StandardLayout extends RewardLayout {

    private final AdModel adModel;
    private final boolean endScreen;

    public StandardLayout(TTBaseVideoActivity activity, AdModel adModel, boolean endScreen) {
        super(activity);
        this.adModel = adModel;
        this.endScreen = endScreen;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public boolean isEndScreen() {
        return endScreen;
    }
}
