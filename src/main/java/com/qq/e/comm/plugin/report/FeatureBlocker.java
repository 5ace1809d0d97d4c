package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

/** A feature the config blocks by name: blocked when its stored value is 1 (default not). */
public class FeatureBlocker {

    public static boolean isBlocked(String name) {
        return PluginRuntime.getInstance().getDataStore().getInt(name, 0) == 1;
    }
}
