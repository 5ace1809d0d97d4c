package com.ralnevan.insight.runtime;

import java.util.HashMap;
import java.util.Map;

/** How long each cached launch-config entry stays valid, in ms; a day unless set. */
public final class ExpiryRules {
    public static final long DEFAULT_INTERVAL = 24L * 60 * 60 * 1000;
    private static final Map<String, Long> intervals = new HashMap<>();

    private ExpiryRules() {
    }

    public static synchronized void setExpiryInterval(String key, long interval) {
        intervals.put(key, interval);
    }

    public static synchronized long getExpiryInterval(String key) {
        Long value = intervals.get(key);
        return value == null ? DEFAULT_INTERVAL : value;
    }
}
