package com.qq.e.comm.plugin.loader;

/** The plugins a PluginLoader can fetch; reportTag names the plugin in its load reports. */
public enum PluginConfig {
    ENABLE_CHECK("enable_check");

    public final String reportTag;

    PluginConfig(String reportTag) {
        this.reportTag = reportTag;
    }
}
