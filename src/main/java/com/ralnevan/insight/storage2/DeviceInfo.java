package com.ralnevan.insight.storage2;

/** Facts about the device that the crash reports share: the lookup flag, the network type, the upload URLs. */
public final class DeviceInfo {
    /** Whether the process-name lookup has run (DeviceUtils caches its result by it). */
    public static volatile boolean processName;

    public enum NetworkType {
        NONE,
        UNKNOWN,
        WIFI,
        MOBILE,
        MOBILE_3G,
        MOBILE_4G,
        MOBILE_5G
    }

    private DeviceInfo() {
    }

    public static String getLaunchUrl() {
        return com.ralnevan.insight.AppContext.getConfig().launchUrl;
    }

    public static String getCrashUrl() {
        return com.ralnevan.insight.AppContext.getConfig().crashUrl;
    }

    /** Reports go out as plain JSON; nothing is encrypted. */
    public static boolean isEncryptEnabled() {
        return false;
    }
}
