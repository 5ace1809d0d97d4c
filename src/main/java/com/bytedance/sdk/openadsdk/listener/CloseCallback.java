package com.bytedance.sdk.openadsdk.listener;

/** Told when an ad page is closed. */
public interface CloseCallback {
    void onClose();
}
