package com.bytedance.sdk.openadsdk.core.host;

/** A page (activity) that shows its own loading indicator while a live ad's video loads. */
public interface LoadingStateHost {
    void onLoadingStateChanged(boolean loading);
}
