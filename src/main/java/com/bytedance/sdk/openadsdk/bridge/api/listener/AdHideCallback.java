package com.bytedance.sdk.openadsdk.bridge.api.listener;

/** The host's callback registered under an ad's cache key (ComponentLookup) to hide the ad. */
public interface AdHideCallback {
}
