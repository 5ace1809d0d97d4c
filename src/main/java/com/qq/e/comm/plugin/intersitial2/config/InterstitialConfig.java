package com.qq.e.comm.plugin.intersitial2.config;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

/** Interstitial settings from the config store: whether the full-screen interstitial is on, and its style. */
public class InterstitialConfig {

    public static boolean isSupported() {
        return PluginRuntime.getInstance().getDataStore().getInt("interstitial_enabled", 1) == 1;
    }

    public static int getStyle(AdData2 ad) {
        String posId = ad == null ? null : ad.getPosId();
        return PluginRuntime.getInstance().getDataStore().getInt("interstitial_style", posId, 0);
    }
}
