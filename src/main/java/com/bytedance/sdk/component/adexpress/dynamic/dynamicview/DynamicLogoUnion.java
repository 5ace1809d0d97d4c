package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** The union (network) logo: its text mark. */
public class DynamicLogoUnion extends DynamicBaseWidget {

    public DynamicLogoUnion(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }

    @Override
    protected View createContentView() {
        return createTextView();
    }
}
