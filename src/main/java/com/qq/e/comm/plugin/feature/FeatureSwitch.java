package com.qq.e.comm.plugin.feature;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

/** Named feature switches from the runtime's config store: on unless the stored value is 0. */
public class FeatureSwitch {

    public static boolean isOn(String name) {
        return PluginRuntime.getInstance().getDataStore().getInt(name, 1) != 0;
    }

    public static boolean isEnabled(String name) {
        return isOn(name);
    }
}
