package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

/** A rendered widget that can show its values again after they changed (theme, data). */
public interface RefreshableView {
    void refresh();
}
