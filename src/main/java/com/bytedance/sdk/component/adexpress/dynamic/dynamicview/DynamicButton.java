package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** The call-to-action button: its text; a click is reported to the render listener. */
public class DynamicButton extends DynamicBaseWidget {

    public DynamicButton(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }

    @Override
    protected View createContentView() {
        setClickable(true);
        return createTextView();
    }
}
