package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import com.bytedance.adsdk.ugeno.container.BaseWidget;

/** Hears a click on a widget of a rendered template. */
public interface ItemClickListener {
    void onWidgetClick(BaseWidget widget);
}
