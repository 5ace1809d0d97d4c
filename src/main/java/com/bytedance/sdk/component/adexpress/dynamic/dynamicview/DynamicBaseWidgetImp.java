package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** A plain container widget: its box, holding the widgets of its child nodes. */
public class DynamicBaseWidgetImp extends DynamicBaseWidget {

    public DynamicBaseWidgetImp(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }
}
