package com.bytedance.sdk.openadsdk.core;

/** Process-wide facts the SDK reports with its requests. */
public class GlobalInfo {
    private static final GlobalInfo INSTANCE = new GlobalInfo();

    private GlobalInfo() {
    }

    public static GlobalInfo getInstance() {
        return INSTANCE;
    }

    /** The device's identifier in reports: the SDK's own device id (AppInfo). */
    public String getIdentifier() {
        return AppInfo.getDeviceId();
    }
}
