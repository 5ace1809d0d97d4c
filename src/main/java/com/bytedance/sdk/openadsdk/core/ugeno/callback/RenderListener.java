package com.bytedance.sdk.openadsdk.core.ugeno.callback;

import android.view.View;

/** The outcome of rendering a dynamic (ugeno or web) ad view: the view, or a failure code. */
public interface RenderListener {
    void onRenderSuccess(View view);

    void onRenderFail(int code);
}
