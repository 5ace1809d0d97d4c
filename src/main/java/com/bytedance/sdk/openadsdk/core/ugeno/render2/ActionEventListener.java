package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import com.bytedance.adsdk.ugeno.container.BaseWidget;

/** Hears a template's layout action (action type 10) for the widget it names. */
public interface ActionEventListener {
    void onAction(BaseWidget widget);
}
