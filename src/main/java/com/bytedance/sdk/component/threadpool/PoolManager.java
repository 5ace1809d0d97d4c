package com.bytedance.sdk.component.threadpool;

import com.bytedance.sdk.component.thread.pool.SdkThreadPoolExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the pools' shared settings and the two helper executors: the overflow pool that takes
 * work a full pool hands off, and the fallback pool used when optimized pools are switched off.
 */
public enum PoolManager {
    INSTANCE;

    /** The settings a host can give the pools. */
    public interface Config {
        /** Sends every task straight to the fallback executor. */
        boolean shouldUseFallback();

        /** Turns pool optimization off after an OutOfMemoryError. */
        boolean isOomDowngradeEnabled();

        /** Core size of the queued pools; 0 or less keeps the default. */
        int getCorePoolSize();
    }

    private volatile Config config;
    private volatile PoolErrorListener errorListener;
    private volatile ThreadPoolExecutor overflowExecutor;
    private volatile ExecutorService fallbackExecutor;

    public void setConfig(Config config) {
        this.config = config;
    }

    public PoolErrorListener getErrorListener() {
        return errorListener;
    }

    public boolean shouldUseFallback() {
        Config c = config;
        return c != null && c.shouldUseFallback();
    }

    public boolean isOomDowngradeEnabled() {
        Config c = config;
        return c == null || c.isOomDowngradeEnabled();
    }

    public int getDefaultCorePoolSize() {
        Config c = config;
        if (c != null && c.getCorePoolSize() > 0) {
            return c.getCorePoolSize();
        }
        return Math.max(2, Math.min(Runtime.getRuntime().availableProcessors(), 4));
    }

    public ThreadPoolExecutor getOverflowExecutor() {
        if (overflowExecutor == null) {
            synchronized (this) {
                if (overflowExecutor == null) {
                    SdkThreadPoolExecutor e = new SdkThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), factory("tt-overflow-"));
                    e.allowCoreThreadTimeOut(true);
                    overflowExecutor = e;
                }
            }
        }
        return overflowExecutor;
    }

    public ExecutorService getFallbackExecutor() {
        if (fallbackExecutor == null) {
            synchronized (this) {
                if (fallbackExecutor == null) {
                    fallbackExecutor = new SdkThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>(), factory("tt-fallback-"));
                }
            }
        }
        return fallbackExecutor;
    }

    /** A factory of SDK threads named prefix + number. */
    public static ThreadFactory factory(final String prefix) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new com.bytedance.sdk.component.thread.pool.SdkThread(r, prefix + count.incrementAndGet());
            }
        };
    }
}
