package com.bytedance.sdk.openadsdk.host.api.dislike;

/** The host's callback for the dislike dialog of an ad; the SDK hands it to the ad's renderer. */
public interface DislikeInteractionCallback {
}
