package com.bytedance.sdk.component.adexpress.dynamic.render;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** Builds the native views of a laid-out dynamic template. */
public interface DynamicLayoutHandler {
    void handleLayout(LayoutNode root);
}
