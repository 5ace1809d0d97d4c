package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** The "ad" logo: its text mark. */
public class DynamicLogoAd extends DynamicBaseWidget {

    public DynamicLogoAd(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }

    @Override
    protected View createContentView() {
        return createTextView();
    }
}
