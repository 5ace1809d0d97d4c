package com.bytedance.sdk.openadsdk.core.audio;

/** The result of loading a web ad page: success, a code and a description. */
public interface LoadListener {
    void onLoadResult(boolean success, int code, String description);
}
