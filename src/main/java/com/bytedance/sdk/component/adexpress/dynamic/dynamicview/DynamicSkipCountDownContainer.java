package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** The box around the skip countdown and its button: a container. */
public class DynamicSkipCountDownContainer extends DynamicBaseWidgetImp {

    public DynamicSkipCountDownContainer(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }
}
