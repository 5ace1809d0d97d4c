package com.bytedance.sdk.component.adexpress.render;

/** The final outcome of a render chain. */
public interface LoadListener {
    void onLoadSuccess(ExpressRenderer<?> renderer, RenderResult result);

    void onLoadFail(int code);
}
