package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ClickInfo;

/** What the template page reports through the JS bridge: its render result and view events. */
public interface JsBridgeCallback {
    void onRenderResult(RenderResult renderResult);

    void onViewEvent(View view, int eventType, ClickInfo clickInfo);

    void onViewEvent(View view, int eventType, ClickInfo clickInfo, int extra);
}
