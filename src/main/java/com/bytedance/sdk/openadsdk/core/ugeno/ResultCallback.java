package com.bytedance.sdk.openadsdk.core.ugeno;

/**
 * Told the result that a page sends back: success (code 200), else the code and message.
 */
public interface ResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
