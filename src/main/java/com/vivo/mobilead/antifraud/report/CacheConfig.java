package com.vivo.mobilead.antifraud.report;

/**
 * How the smid request waits and whether it sends the full parameters: the poll re-checks once a
 * second up to retryLimit times before it sends.
 */
public class CacheConfig {
    private final int retryLimit;
    private final boolean enabled;

    public CacheConfig(int retryLimit, boolean enabled) {
        this.retryLimit = retryLimit;
        this.enabled = enabled;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
