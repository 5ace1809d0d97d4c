package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** A scrolling box of the template; its child widgets scroll with it. */
public class DynamicBaseScrollWidgetImp extends DynamicBaseWidgetImp {

    public DynamicBaseScrollWidgetImp(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }
}
