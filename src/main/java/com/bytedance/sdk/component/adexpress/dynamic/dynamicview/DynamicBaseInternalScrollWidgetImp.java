package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** A horizontally scrolling box of the template. */
public class DynamicBaseInternalScrollWidgetImp extends DynamicBaseScrollWidgetImp {

    public DynamicBaseInternalScrollWidgetImp(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }
}
