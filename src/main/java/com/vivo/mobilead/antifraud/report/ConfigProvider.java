package com.vivo.mobilead.antifraud.report;

/** Holds the anti-fraud config of this process; null until one is set (callers then use defaults). */
public final class ConfigProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();

    private volatile CacheConfig cacheConfig;

    private ConfigProvider() {
    }

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }
}
