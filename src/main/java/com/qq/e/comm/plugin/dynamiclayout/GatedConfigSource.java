package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

/**
 * The layout configs of ad types whose product gate is open: what the remote config holds under
 * "dl_config_TYPE", else the bundled default.
 */
class GatedConfigSource implements ProductConfigCache.ConfigSource {

    static String remote(String type) {
        String json = PluginRuntime.getInstance().getDataStore().getString("dl_config_" + type, null);
        return TextUtils.isEmpty(json) ? DefaultConfigSource.bundled(type) : json;
    }

    @Override
    public String getConfigBanner() {
        return remote("unified_banner");
    }

    @Override
    public String getConfigUnifiedInterstitial() {
        return remote("unified_interstitial");
    }

    @Override
    public String getConfigNativeExpress() {
        return remote("nativeexpressad");
    }

    @Override
    public String getConfigInterstitial() {
        return remote("unified_interstitial_fullscreen");
    }

    @Override
    public String getConfigSplash() {
        return remote("splash");
    }

    @Override
    public String getConfigNativeUnified() {
        return remote("nativeunifiedad");
    }

    @Override
    public String getConfigRewardVideo() {
        return remote("rewardvideoad");
    }
}
