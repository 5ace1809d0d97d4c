package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

/** The outcome of rendering one express ad. */
public interface ImageCallback {
    void onRenderSuccess(View view, RenderResult result);

    void onRenderFail(int code, String message);
}
