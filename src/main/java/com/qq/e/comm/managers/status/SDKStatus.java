package com.qq.e.comm.managers.status;

/** Versions of the SDK shell, of the plugin built into it and of the plugin loaded now. */
public class SDKStatus {
    private static final String SDK_VERSION = "4.530.1400";
    private static final int BUILD_IN_PLUGIN_VERSION = 1400;
    private static volatile int pluginVersion = BUILD_IN_PLUGIN_VERSION;

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static int getBuildInPluginVersion() {
        return BUILD_IN_PLUGIN_VERSION;
    }

    public static int getPluginVersion() {
        return pluginVersion;
    }

    public static void setPluginVersion(int version) {
        pluginVersion = version;
    }
}
