package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.view.View;

import com.bytedance.adsdk.ugeno.container.BaseWidget;

/** The outcome of rendering a template into widgets: the root widget, or a code and message. */
public interface RenderCallback {
    void onSuccess(BaseWidget<View> result);

    void onFailure(int errorCode, String errorMessage);
}
