package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** The root box of a template (type "root"): a container. */
public class DynamicRoot extends DynamicBaseWidgetImp {

    public DynamicRoot(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }
}
