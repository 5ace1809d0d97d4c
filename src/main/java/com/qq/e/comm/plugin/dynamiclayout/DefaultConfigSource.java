package com.qq.e.comm.plugin.dynamiclayout;

/**
 * The layout configs of ad types whose product gate is shut: the bundled defaults
 * (assets/dl/config_TYPE.json), empty where none is bundled.
 */
class DefaultConfigSource implements ProductConfigCache.ConfigSource {

    static String bundled(String type) {
        String json = ConfigFallback.getDefaultConfig("config_" + type + ".json");
        return json == null ? "{}" : json;
    }

    @Override
    public String getConfigBanner() {
        return bundled("unified_banner");
    }

    @Override
    public String getConfigUnifiedInterstitial() {
        return bundled("unified_interstitial");
    }

    @Override
    public String getConfigNativeExpress() {
        return bundled("nativeexpressad");
    }

    @Override
    public String getConfigInterstitial() {
        return bundled("unified_interstitial_fullscreen");
    }

    @Override
    public String getConfigSplash() {
        return bundled("splash");
    }

    @Override
    public String getConfigNativeUnified() {
        return bundled("nativeunifiedad");
    }

    @Override
    public String getConfigRewardVideo() {
        return bundled("rewardvideoad");
    }
}
