package com.valtevio.rhsdk.plugin;

import com.valtevio.rhsdk.PluginFactory;

/**
 * Holds the push plugin (plugin type 3) of the channel, when the plugin config names one.
 */
public class YDPush {
    private static YDPush instance;
    private Object pushPlugin;

    private YDPush() {
    }

    public static YDPush getInstance() {
        if (instance == null) {
            instance = new YDPush();
        }
        return instance;
    }

    public void init() {
        pushPlugin = PluginFactory.getInstance().initPlugin(3);
    }
}
