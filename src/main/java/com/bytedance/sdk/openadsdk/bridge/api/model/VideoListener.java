package com.bytedance.sdk.openadsdk.bridge.api.model;

/** Told when an ad's video starts and stops (NativeAdBase.getVideoCallback). */
public interface VideoListener {
    void onStart();

    void onStop();
}
