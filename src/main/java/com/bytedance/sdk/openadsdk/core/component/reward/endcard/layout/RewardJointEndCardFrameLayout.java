package com.bytedance.sdk.openadsdk.core.component.reward.endcard.layout;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The end card view of an interactive playable reward page: the frame the playable's end card
 * content is joined into after the video.
 */
public class RewardJointEndCardFrameLayout extends FrameLayout {

    private final AdModel adModel;

    public RewardJointEndCardFrameLayout(Context context, AdModel adModel) {
        super(context);
        this.adModel = adModel;
    }

    public AdModel getAdModel() {
        return adModel;
    }
}
