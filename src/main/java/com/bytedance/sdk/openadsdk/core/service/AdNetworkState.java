package com.bytedance.sdk.openadsdk.core.service;

import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;

/** Whether the device has a usable network for the SDK's service requests. */
public class AdNetworkState {
    private AdNetworkState() {
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(AdSdkContext.getContext());
    }
}
