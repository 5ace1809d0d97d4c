package com.bytedance.sdk.openadsdk.core.network;

import com.bytedance.sdk.component.eventlog.api.strategy.UploadStrategy;
import com.bytedance.sdk.openadsdk.core.log.CacheConfig;

/** The event log's cache strategy: the limits of the SDK's log cache config (none = defaults). */
public class CacheStrategy implements UploadStrategy {
    private final CacheConfig config;

    public CacheStrategy(CacheConfig config) {
        this.config = config;
    }

    public CacheConfig getConfig() {
        return config;
    }
}
