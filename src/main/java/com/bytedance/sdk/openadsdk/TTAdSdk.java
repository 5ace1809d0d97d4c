package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.core.SdkInfo;

/**
 * The SDK's entry point for the host app: getAdManager answers questions about the SDK as a
 * whole, such as its version. (The SDK itself starts through SdkManager.init.)
 */
public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public String getSDKVersion() {
            return SdkInfo.VERSION;
        }
    };

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
