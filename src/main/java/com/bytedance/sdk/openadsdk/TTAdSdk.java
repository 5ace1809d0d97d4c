package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;

/**
 * The SDK's entry point for the host app: init starts the SDK with the app's id and name;
 * getAdManager answers questions about the SDK.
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

    /** Starts the SDK; later calls only update the app's id and name. */
    public static void init(Context context, String appId, String appName, boolean debug) {
        if (context == null) {
            return;
        }
        MultiProcessConfig.init(context);
        SdkManager.getInstance().init(context, appId, appName, debug);
    }

    public static boolean isInitSuccess() {
        return SdkManager.getInstance().isInitialized();
    }
}
