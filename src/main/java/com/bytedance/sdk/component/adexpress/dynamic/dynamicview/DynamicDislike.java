package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** The dislike button; a click is reported to the render listener. */
public class DynamicDislike extends DynamicButton {

    public DynamicDislike(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }

    @Override
    protected int getClickType() {
        return 3;
    }
}
