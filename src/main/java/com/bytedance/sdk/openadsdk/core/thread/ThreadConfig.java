package com.bytedance.sdk.openadsdk.core.thread;

import com.bytedance.sdk.component.threadpool.PoolManager;

/**
 * The SDK's settings for the shared thread pools: whether every task goes to the fallback
 * executor, whether an OutOfMemoryError turns pool optimization off, and the queued pools' core
 * size (0 keeps the default).
 */
public class ThreadConfig implements PoolManager.Config {
    /** Pools as built: no fallback, downgrade after an OutOfMemoryError, default core size. */
    public static final ThreadConfig DEFAULT = new ThreadConfig(false, true, 0);

    private final boolean useFallback;
    private final boolean oomDowngrade;
    private final int corePoolSize;

    public ThreadConfig(boolean useFallback, boolean oomDowngrade, int corePoolSize) {
        this.useFallback = useFallback;
        this.oomDowngrade = oomDowngrade;
        this.corePoolSize = corePoolSize;
    }

    @Override
    public boolean shouldUseFallback() {
        return useFallback;
    }

    @Override
    public boolean isOomDowngradeEnabled() {
        return oomDowngrade;
    }

    @Override
    public int getCorePoolSize() {
        return corePoolSize;
    }
}
