package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** A node of a type this renderer doesn't know: an empty box, so the rest of the template still shows. */
public class DynamicUnKnowView extends DynamicBaseWidget {

    public DynamicUnKnowView(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }
}
