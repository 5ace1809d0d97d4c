package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** The privacy note of the ad: its text. */
public class DynamicPrivacyView extends DynamicBaseWidget {

    public DynamicPrivacyView(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }

    @Override
    protected View createContentView() {
        return createTextView();
    }
}
