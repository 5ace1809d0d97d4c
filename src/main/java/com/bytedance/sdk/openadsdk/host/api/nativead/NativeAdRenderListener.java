package com.bytedance.sdk.openadsdk.host.api.nativead;

import android.view.View;

/** The host's listener for a native express ad's render: the view and its size once drawn. */
public interface NativeAdRenderListener {
    void onRenderComplete(View view, float width, float height, boolean success);
}
