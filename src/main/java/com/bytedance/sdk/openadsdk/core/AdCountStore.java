package com.bytedance.sdk.openadsdk.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the ad shows of each sub type in this process. The show path asks for the count of its
 * sub type when the ad is shown (SplashView puts it into the show report), so each call counts
 * that show and gives its number: 1 for the first show of the sub type, 2 for the second, ...
 */
public final class AdCountStore {

    private static final AdCountStore INSTANCE = new AdCountStore();

    private final Map<Integer, Integer> counts = new HashMap<>();

    public static AdCountStore getInstance() {
        return INSTANCE;
    }

    /** Counts a show of the sub type and returns how many there were, this one included. */
    public synchronized Integer getCount(int subType) {
        Integer count = counts.get(subType);
        int next = count == null ? 1 : count + 1;
        counts.put(subType, next);
        return next;
    }
}
