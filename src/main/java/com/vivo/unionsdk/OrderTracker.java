package com.vivo.unionsdk;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the withhold-pay retries made for each game package.
 */
public class OrderTracker {
    private static final OrderTracker sInstance = new OrderTracker();
    private final Map<String, Integer> handled = new HashMap<>();

    public static OrderTracker getInstance() {
        return sInstance;
    }

    public synchronized void handle(String packageName) {
        Integer count = handled.get(packageName);
        handled.put(packageName, count == null ? 1 : count + 1);
        LOG.d("OrderTracker", "withhold retry handled for " + packageName + ": " + handled.get(packageName));
    }
}
