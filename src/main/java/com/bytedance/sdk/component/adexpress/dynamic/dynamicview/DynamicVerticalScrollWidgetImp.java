package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** A vertically scrolling box of the template. */
public class DynamicVerticalScrollWidgetImp extends DynamicBaseScrollWidgetImp {

    public DynamicVerticalScrollWidgetImp(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }
}
