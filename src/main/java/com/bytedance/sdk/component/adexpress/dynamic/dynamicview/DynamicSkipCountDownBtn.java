package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** The skip button next to the countdown. */
public class DynamicSkipCountDownBtn extends DynamicTimeOuterSkip {

    public DynamicSkipCountDownBtn(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }
}
