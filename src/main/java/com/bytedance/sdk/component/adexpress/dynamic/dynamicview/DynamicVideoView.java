package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** The video node: an empty frame the host puts its video player into (getVideoContainer). */
public class DynamicVideoView extends DynamicBaseWidget {

    public DynamicVideoView(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }

    @Override
    protected View createContentView() {
        return new FrameLayout(context);
    }

    public FrameLayout getVideoContainer() {
        return (FrameLayout) contentView;
    }
}
