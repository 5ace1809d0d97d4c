package com.bytedance.sdk.component.ci;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.component.imageloader.Fetcher;

import java.util.concurrent.ExecutorService;

/**
 * What an image loader is built from: its cache limits, its worker pool and its fetcher.
 */
public interface LoaderConfig {
    CacheConfig getCacheConfig();

    ExecutorService getExecutor();

    Fetcher getFetcher();
}
