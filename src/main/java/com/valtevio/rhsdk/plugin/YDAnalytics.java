package com.valtevio.rhsdk.plugin;

import com.valtevio.rhsdk.PluginFactory;

/**
 * Holds the analytics plugin (plugin type 5) of the channel, when the plugin config names one.
 */
public class YDAnalytics {
    private static YDAnalytics instance;
    private Object analyticsPlugin;

    private YDAnalytics() {
    }

    public static YDAnalytics getInstance() {
        if (instance == null) {
            instance = new YDAnalytics();
        }
        return instance;
    }

    public void init() {
        analyticsPlugin = PluginFactory.getInstance().initPlugin(5);
    }
}
