package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** A free-form box of the template (leisure interaction area): a container. */
public class DynamicLeisureWidget extends DynamicBaseWidgetImp {

    public DynamicLeisureWidget(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }
}
