package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** An image that flips or slides in (its animations come from the node's animation items). */
public class DynamicImageFlipSlide extends DynamicImageView {

    public DynamicImageFlipSlide(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }
}
