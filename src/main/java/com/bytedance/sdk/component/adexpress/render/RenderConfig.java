package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ClickInfo;

/** The host's listener for clicks and other view events of a rendered express ad. */
public interface RenderConfig {
    void onViewEvent(View view, int eventType, ClickInfo clickInfo);

    void onViewEvent(View view, int eventType, ClickInfo clickInfo, int extra);
}
