package com.bytedance.sdk.openadsdk.bridge.api.model;

/** An ad's dislike options as handed to the host (NativeAdBase.getDislikeInfo). */
public interface DislikeInfo {
}
