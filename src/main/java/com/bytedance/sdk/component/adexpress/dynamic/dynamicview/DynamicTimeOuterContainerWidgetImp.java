package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** The box around a countdown and its skip button: a container. */
public class DynamicTimeOuterContainerWidgetImp extends DynamicBaseWidgetImp {

    public DynamicTimeOuterContainerWidgetImp(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }
}
