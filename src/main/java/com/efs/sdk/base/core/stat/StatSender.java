/*
 * Merges repeated counter calls into one tally for each distinct name, type and detail, then
 * reports each non-zero tally when flush runs. count, reached from StatManager.countStat, may run
 * at the same time as flush, so tallies live in a ConcurrentHashMap of entries holding
 * AtomicIntegers. flush takes the product id from the shared StatManager instance and sends
 * through the controllerCenter that this class inherits from StatTask.
 */
package com.efs.sdk.base.core.stat;

import com.common.decrypt_string;
import com.efs.sdk.base.core.controller.ControllerCenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class StatSender extends StatTask {
    /**
     * Keyed by name, type and trimmed detail joined with a literal separator; entries are never
     * removed, only their counts brought back down.
     */
    private ConcurrentHashMap<String, StatEntry> pendingStats = new ConcurrentHashMap<>(10);

    static final class StatEntry {
        AtomicInteger count = new AtomicInteger(0);
        String detail;
        String name;
        String type;

        StatEntry(String name, String type, String detail) {
            this.name = name;
            this.type = type;
            this.detail = detail;
        }
    }

    final void count(String name, String type, String detail) {
        String separator = decrypt_string.decrypt(new int[]{55310, 81});
        // Only detail is trimmed, so calls whose detail differs only in surrounding whitespace
        // share one entry, which keeps the detail of the first call; detail must not be null.
        String key = name + separator + type + separator + detail.trim();
        if (!this.pendingStats.containsKey(key) || this.pendingStats.get(key) == null) {
            // putIfAbsent keeps the entry of a concurrent caller that got there first, so the get
            // below always increments the one stored entry.
            this.pendingStats.putIfAbsent(key, new StatEntry(name, type, detail));
        }
        this.pendingStats.get(key).count.incrementAndGet();
    }

    @Override
    public final void flush() {
        try {
            if (this.controllerCenter != null && ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
                for (Map.Entry<String, StatEntry> next : this.pendingStats.entrySet()) {
                    StatEntry statEntry = next.getValue();
                    int count = statEntry.count.get();
                    // Entries already reported and not counted since then sit at zero and are
                    // skipped.
                    if (count > 0) {
                        ControllerCenter controllerCenter = this.controllerCenter;
                        String name = statEntry.name;
                        String type = statEntry.type;
                        String detail = statEntry.detail;
                        String productId = StatManager.Holder.getInstance().commonInfo.productId;
                        WaStat waStat = new WaStat(decrypt_string.decrypt(new int[]{42808, 93, 94, 75, 103, 91, 87, 74, 93}), decrypt_string.decrypt(new int[]{54613, 39, 48, 36, 10, 38, 32, 54, 54, 10, 39, 52, 33, 48}), productId);
                        waStat.put(decrypt_string.decrypt(new int[]{14108, 110, 121, 108, 67, 127, 115, 120, 121}), name);
                        waStat.put(decrypt_string.decrypt(new int[]{49835, 219, 211, 244, 200, 196, 207, 206}), type);
                        waStat.put(decrypt_string.decrypt(new int[]{20239, 127, 110, 123, 103}), detail);
                        waStat.put(decrypt_string.decrypt(new int[]{45141, 54, 59, 33}), Integer.valueOf(count));
                        controllerCenter.send(waStat);
                        // Subtracts the amount sent instead of setting zero, so increments that
                        // arrive between reading and sending carry over: if 5 was read and two
                        // more calls came in, the entry is left at 2.
                        statEntry.count.addAndGet(-count);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
