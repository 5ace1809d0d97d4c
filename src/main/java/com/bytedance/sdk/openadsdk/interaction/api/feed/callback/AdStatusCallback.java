package com.bytedance.sdk.openadsdk.interaction.api.feed.callback;

/**
 * The host's status callback of a feed ad, handed to the ad object (NativeVideoController passes it
 * on to its NativeExpressAd); nothing in the SDK calls into it yet.
 */
public interface AdStatusCallback {
}
