package com.ralnevan.insight.storage2;

/** Facts about the device that the crash reports share: the process name and the network type. */
public final class DeviceInfo {
    public static volatile String processName;

    public enum NetworkType {
        NONE,
        UNKNOWN,
        WIFI,
        MOBILE_2G,
        MOBILE_3G,
        MOBILE_4G,
        MOBILE_5G
    }

    private DeviceInfo() {
    }
}
