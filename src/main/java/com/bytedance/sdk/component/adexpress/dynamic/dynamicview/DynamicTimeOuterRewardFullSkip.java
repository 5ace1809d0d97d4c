package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** The skip countdown of reward and full-screen ads. */
public class DynamicTimeOuterRewardFullSkip extends DynamicTimeOuterSkip {

    public DynamicTimeOuterRewardFullSkip(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }
}
