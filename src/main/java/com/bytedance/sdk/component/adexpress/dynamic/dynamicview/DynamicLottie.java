package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/**
 * A lottie animation node. No lottie player is part of the SDK here, so the box is kept empty and
 * the animation data is only held (getLottieData).
 */
public class DynamicLottie extends DynamicBaseWidget {
    private final String lottieData;

    public DynamicLottie(Context context, DynamicRootView rootView, LayoutNode node, String lottieData) {
        super(context, rootView, node);
        this.lottieData = lottieData;
    }

    public String getLottieData() {
        return lottieData;
    }
}
