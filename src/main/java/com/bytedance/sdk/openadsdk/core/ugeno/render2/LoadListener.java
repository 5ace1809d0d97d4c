package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.view.View;

import com.bytedance.adsdk.ugeno.container.BaseWidget;

/** The result of rendering a template: its root widget, or a code and message. */
public interface LoadListener {
    void onLoadSuccess(BaseWidget<View> rootView);

    void onLoadFail(int code, String message);
}
