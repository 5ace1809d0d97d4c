package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/** A reward page kind whose page ends in an end card (the end card page asks for it). */
public abstract class EndCardController extends RewardBaseController {

    protected EndCardController(TTBaseVideoActivity activity, AdModel model) {
        super(activity, model);
    }
}
