package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** The countdown with a skip action: a click is reported to the render listener. */
public class DynamicTimeOuterSkip extends DynamicTimeOuter {

    public DynamicTimeOuterSkip(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
        setClickable(true);
    }
}
