package com.qq.e.comm.plugin.config;

/** The plugin's version and the SDK settings text the host gave at start. */
public class AdInfoData {
    private final int pluginVersion;
    private final String sdkSettings;

    public AdInfoData(int pluginVersion, String sdkSettings) {
        this.pluginVersion = pluginVersion;
        this.sdkSettings = sdkSettings;
    }

    public int getPluginVersion() {
        return pluginVersion;
    }

    public int getVersionCode() {
        return pluginVersion;
    }

    public String getSdkSettings() {
        return sdkSettings;
    }
}
