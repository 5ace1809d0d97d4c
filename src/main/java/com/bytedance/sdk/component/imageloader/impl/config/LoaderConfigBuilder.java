package com.bytedance.sdk.component.imageloader.impl.config;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.component.ci.LoaderConfig;
import com.bytedance.sdk.component.imageloader.Fetcher;

import java.util.concurrent.ExecutorService;

/** Builds a loader setup from its parts; unset parts are left to the loader's defaults. */
public class LoaderConfigBuilder {
    private CacheConfig cacheConfig;
    private ExecutorService threadPool;
    private Fetcher fetcher;

    public LoaderConfigBuilder setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
        return this;
    }

    public LoaderConfigBuilder setThreadPool(ExecutorService threadPool) {
        this.threadPool = threadPool;
        return this;
    }

    public LoaderConfigBuilder setFetcher(Fetcher fetcher) {
        this.fetcher = fetcher;
        return this;
    }

    public LoaderConfig build() {
        final CacheConfig c = cacheConfig;
        final ExecutorService e = threadPool;
        final Fetcher f = fetcher;
        return new LoaderConfig() {
            @Override
            public CacheConfig getCacheConfig() {
                return c;
            }

            @Override
            public ExecutorService getExecutor() {
                return e;
            }

            @Override
            public Fetcher getFetcher() {
                return f;
            }
        };
    }
}
