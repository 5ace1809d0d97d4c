package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** The dislike feedback entry; a click is reported to the render listener. */
public class DynamicDislikeFeedBack extends DynamicDislike {

    public DynamicDislikeFeedBack(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }
}
