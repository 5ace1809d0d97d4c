package com.qq.e.comm.plugin.download.retry;

/**
 * When RetryingTask runs a download again: only after network or server failures, not after a
 * pause or cancel, at most getMaxRetries times, getRetryInterval apart.
 */
public class RetryPolicy {
    /** Unknown host, timeout, bad status and other I/O failure bits of a download's flags. */
    static final int RETRYABLE = 0x10000 | 0x20000 | 0x200000 | 0x400000;
    private static final int PAUSED_OR_CANCELLED = 0x80 | 0x40;

    private final int maxRetries;
    private final long retryInterval;
    private int retries;

    /** Ad downloads of any type get the same policy: two retries one second apart. */
    public RetryPolicy(int adType) {
        this(2, 1000L);
    }

    public RetryPolicy(int maxRetries, long retryInterval) {
        this.maxRetries = maxRetries;
        this.retryInterval = retryInterval;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    /** Whether flags of a failed attempt call for another; each yes counts one retry. */
    public boolean shouldRetry(int flags) {
        if (flags == 0 || (flags & PAUSED_OR_CANCELLED) != 0 || (flags & RETRYABLE) == 0) {
            return false;
        }
        retries++;
        return true;
    }

    public boolean isLimitReached() {
        return retries > maxRetries;
    }
}
