package com.bytedance.sdk.openadsdk.core.settings;

/**
 * The outcome of a settings load that StatsReporter2.reportSettings reports: whether the settings
 * are enabled, and the load's details.
 */
public class AdSettingsInfo {
    private final boolean enabled;
    private final LoadInfo loadInfo;

    public AdSettingsInfo(boolean enabled, LoadInfo loadInfo) {
        this.enabled = enabled;
        this.loadInfo = loadInfo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public LoadInfo getLoadInfo() {
        return loadInfo;
    }
}
