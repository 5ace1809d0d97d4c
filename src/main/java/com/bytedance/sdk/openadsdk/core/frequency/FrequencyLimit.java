package com.bytedance.sdk.openadsdk.core.frequency;

/**
 * A second call limiter: at most MAX_COUNT calls within WINDOW_MILLIS. Other processes ask it
 * through the multi-process provider.
 */
public class FrequencyLimit extends FrequencyLimiter {

    static final int MAX_COUNT = 20;
    static final long WINDOW_MILLIS = 30_000L;

    private static final FrequencyLimit INSTANCE = new FrequencyLimit();

    private FrequencyLimit() {
    }

    public static FrequencyLimit getInstance() {
        return INSTANCE;
    }

    @Override
    protected int getMaxCount() {
        return MAX_COUNT;
    }

    @Override
    protected long getWindowMillis() {
        return WINDOW_MILLIS;
    }

    /** Records a call under key and tells whether calls are now limited. */
    public boolean isLimited(String key) {
        return checkLimit(key);
    }

    /** The key with the most calls in the window, for the report of a limited caller. */
    public String getLimitInfo() {
        return getMostFrequentKey();
    }
}
