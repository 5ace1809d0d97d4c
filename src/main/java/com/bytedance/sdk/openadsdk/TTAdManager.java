package com.bytedance.sdk.openadsdk;

/**
 * What the app asks the SDK as a whole, beside loading ads.
 */
public interface TTAdManager {
    /** The SDK's version name. */
    String getSDKVersion();
}
