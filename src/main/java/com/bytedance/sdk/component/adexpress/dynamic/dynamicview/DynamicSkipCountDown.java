package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** The skip countdown's number. */
public class DynamicSkipCountDown extends DynamicTimeOuter {

    public DynamicSkipCountDown(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }
}
