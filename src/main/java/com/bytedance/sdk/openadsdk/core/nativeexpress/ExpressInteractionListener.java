package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.view.View;

/** Hears an express view's clicks and the outcome of its rendering. */
public interface ExpressInteractionListener {
    void onClicked(View view, int type);

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(View view, float width, float height);
}
