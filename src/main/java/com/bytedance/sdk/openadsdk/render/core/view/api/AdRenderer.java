package com.bytedance.sdk.openadsdk.render.core.view.api;

/** The view that renders an ad; told when a click on it has been handled. */
public interface AdRenderer {
    void onClickHandled();
}
