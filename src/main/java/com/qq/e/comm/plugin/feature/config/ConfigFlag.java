package com.qq.e.comm.plugin.feature.config;

import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

/**
 * A switch read from the plugin's config store: on when the stored value is 1 (default on).
 * init() reads it once, isEnabled() answers the value read, report() sends it with the daily report.
 */
public class ConfigFlag {
    private static final String KEY = "config_flag";
    private static volatile Boolean enabled;

    public static void init() {
        enabled = PluginRuntime.getInstance().getDataStore().getInt(KEY, 1) == 1;
    }

    public static boolean isEnabled() {
        if (enabled == null) {
            init();
        }
        return enabled;
    }

    public static void report() {
        ReportManager.report(1130125, null, Integer.valueOf(isEnabled() ? 1 : 0));
    }
}
