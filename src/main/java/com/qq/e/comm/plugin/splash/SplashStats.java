package com.qq.e.comm.plugin.splash;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-placement splash counters of this process: the rotation seed that picks the next cached ad
 * (each call moves on by one, so cached ads are shown in turn) and the number of autoplay ads
 * picked, which the next request carries.
 */
final class SplashStats {
    private static final Map<String, Integer> seeds = new ConcurrentHashMap<>();
    private static final Map<String, Integer> autoPlayCounts = new ConcurrentHashMap<>();

    private SplashStats() {
    }

    static synchronized int getIndexSeed(String placement) {
        String key = placement == null ? "" : placement;
        Integer seed = seeds.get(key);
        int current = seed == null ? 0 : seed;
        seeds.put(key, current + 1);
        return current;
    }

    static int getRetryLimit(String placement) {
        Integer count = autoPlayCounts.get(placement == null ? "" : placement);
        return count == null ? 0 : count;
    }

    static synchronized void recordPlacement(String placement) {
        String key = placement == null ? "" : placement;
        autoPlayCounts.put(key, getRetryLimit(key) + 1);
    }
}
