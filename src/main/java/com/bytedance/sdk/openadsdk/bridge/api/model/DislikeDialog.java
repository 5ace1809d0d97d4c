package com.bytedance.sdk.openadsdk.bridge.api.model;

import com.bytedance.sdk.openadsdk.host.api.dislike.DislikeInteractionCallback;

/** A dislike dialog of an ad that the host can show (NativeAdBase.getDislikeDialog). */
public interface DislikeDialog {
    void setDislikeInteractionCallback(DislikeInteractionCallback listener);

    void setDislikeSource(String reason);

    void show();

    void dismiss();

    boolean isShow();
}
