package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** The close button; a click is reported to the render listener. */
public class DynamicClose extends DynamicButton {

    public DynamicClose(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }

    @Override
    protected int getClickType() {
        return 4;
    }
}
