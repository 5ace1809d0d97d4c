package com.bytedance.sdk.openadsdk.host.api.nativead;

/** The host's listener for a native ad's interactive events; the SDK keeps it for the ad. */
public interface NativeAdEventListener {
}
