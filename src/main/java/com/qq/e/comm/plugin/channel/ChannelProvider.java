package com.qq.e.comm.plugin.channel;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

/** Whether requests mark the app's channel: a switch in the runtime's config store (default off). */
public class ChannelProvider {
    private static final ChannelProvider INSTANCE = new ChannelProvider();

    public static ChannelProvider getInstance() {
        return INSTANCE;
    }

    public boolean isChannelEnabled(PluginRuntime runtime) {
        return runtime != null && runtime.getDataStore().getInt("channel_enabled", 0) == 1;
    }
}
