package com.bytedance.sdk.component.ci.image;

import android.content.Context;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.component.cache.lru.FileCacheConfig;
import com.bytedance.sdk.component.ci.LoaderConfig;
import com.bytedance.sdk.component.ci.executor.ThreadPoolFactory;
import com.bytedance.sdk.component.imageloader.Fetcher;
import com.bytedance.sdk.component.loader.fetch.HttpFetcher;

import java.util.concurrent.ExecutorService;

/**
 * The loader setup used when none is given: the shared cache limits (under the app cache dir),
 * the component's small worker pool and a plain HttpURLConnection fetcher.
 */
public class DefaultLoaderConfig implements LoaderConfig {
    private final CacheConfig cacheConfig;
    private final ExecutorService executor;
    private final Fetcher fetcher;

    private DefaultLoaderConfig(CacheConfig cacheConfig, ExecutorService executor, Fetcher fetcher) {
        this.cacheConfig = cacheConfig;
        this.executor = executor;
        this.fetcher = fetcher;
    }

    public static LoaderConfig create(Context context) {
        if (FileCacheConfig.getInstance() == null) {
            FileCacheConfig.init(context, null);
        }
        return new DefaultLoaderConfig(FileCacheConfig.getInstance(), ThreadPoolFactory.create(), new HttpFetcher());
    }

    @Override
    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    @Override
    public ExecutorService getExecutor() {
        return executor;
    }

    @Override
    public Fetcher getFetcher() {
        return fetcher;
    }
}
