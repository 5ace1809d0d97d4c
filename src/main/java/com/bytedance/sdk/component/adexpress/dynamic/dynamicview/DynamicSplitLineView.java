package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** A dividing line: its box filled with a light grey. */
public class DynamicSplitLineView extends DynamicBaseWidget {

    public DynamicSplitLineView(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }

    @Override
    protected View createContentView() {
        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        return line;
    }
}
