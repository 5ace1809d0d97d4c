package com.bytedance.sdk.openadsdk.device;

/**
 * Told when a watched operation fails, with an error code and a message.
 */
public interface ResultCallback {
    void onError(int code, String message);
}
