package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

/** The theme colour the config sets for an ad type (a colour string), or null when unset. */
public class ColorConfig {

    public static String getColor(AdType adType) {
        if (adType == null) {
            return null;
        }
        return PluginRuntime.getInstance().getDataStore().getString("theme_color", adType.getConfigKey(), null);
    }
}
