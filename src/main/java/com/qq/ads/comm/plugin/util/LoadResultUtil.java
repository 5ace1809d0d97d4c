package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

/** How long a landing page may load before it counts as timed out, in milliseconds (default 5 s). */
public class LoadResultUtil {

    public static int getResultCode(AdData2 adData) {
        String posId = adData == null ? null : adData.getPosId();
        return PluginRuntime.getInstance().getDataStore().getInt("landing_load_timeout", posId, 5000);
    }
}
