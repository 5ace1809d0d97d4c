package com.bytedance.sdk.openadsdk.core.config2;

/**
 * How a reward ad is cached: cache mode 1 keeps no cached copy.
 */
public class RewardSettings {

    private int cacheMode;

    public int getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }
}
