package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ClickInfo;

/** Hears a native (dynamic) render: its outcome and the clicks on its views. */
public interface ExpressRenderListener {
    void onRenderResult(RenderResult result);

    void onClick(View view, int eventType, ClickInfo clickInfo);

    void onClick(View view, int eventType, ClickInfo clickInfo, int errorCode);

    /** 2 or 3: which dynamic render made the views. */
    int getRenderType();
}
