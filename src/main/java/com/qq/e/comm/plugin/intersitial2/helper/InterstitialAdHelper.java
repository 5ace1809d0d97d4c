package com.qq.e.comm.plugin.intersitial2.helper;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

/** The text an interstitial's countdown shows beside its seconds (config, per position; empty when unset). */
public class InterstitialAdHelper {

    public static String getLabel(AdData2 ad) {
        String posId = ad == null ? null : ad.getPosId();
        return PluginRuntime.getInstance().getDataStore().getString("interstitial_label", posId, "");
    }
}
