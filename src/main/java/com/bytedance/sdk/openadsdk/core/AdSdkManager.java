package com.bytedance.sdk.openadsdk.core;

import com.logging.sdk.core.api.AdLogger;

/**
 * What the host app plugs into the SDK for its own diagnostics: the logger that receives the
 * SDK's logs and log reports. Without one the SDK logs to logcat only.
 */
public final class AdSdkManager {

    private static final AdSdkManager INSTANCE = new AdSdkManager();

    private volatile AdLogger logger;

    private AdSdkManager() {
    }

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public AdLogger getLogger() {
        return logger;
    }

    public void setLogger(AdLogger logger) {
        this.logger = logger;
    }

    /** The type tag of this SDK build, for reports. */
    public static String getSdkType() {
        return SdkInfo.sdkType;
    }

    /** 1 once the host has plugged in a logger, else 0. */
    public static int getState() {
        return INSTANCE.logger == null ? 0 : 1;
    }
}
