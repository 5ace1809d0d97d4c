package com.bytedance.sdk.openadsdk.core.frequency;

/**
 * Limits ad requests: AdManager asks it before each ad load, at most MAX_COUNT within
 * WINDOW_MILLIS. Other processes ask it through the multi-process provider.
 */
public class FrequencyManager extends FrequencyLimiter {

    static final int MAX_COUNT = 10;
    static final long WINDOW_MILLIS = 60_000L;

    private static final FrequencyManager INSTANCE = new FrequencyManager();

    private FrequencyManager() {
    }

    public static FrequencyManager getInstance() {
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
