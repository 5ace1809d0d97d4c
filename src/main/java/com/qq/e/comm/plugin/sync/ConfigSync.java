package com.qq.e.comm.plugin.sync;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

/** Brings the runtime's config store in line once a placement's config has been applied. */
public class ConfigSync {
    private static final ConfigSync INSTANCE = new ConfigSync();

    public static ConfigSync getInstance() {
        return INSTANCE;
    }

    public void onConfigApplied() {
        PluginRuntime.getInstance().getDataStore().refresh();
    }
}
