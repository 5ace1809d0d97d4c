package com.bytedance.sdk.component.stats2;

import com.bytedance.sdk.component.event.api.ConfigSettings;
import com.bytedance.sdk.component.event.api.RequestContext;

import java.util.concurrent.atomic.AtomicLong;

/** Adds to one of DispatchController.StatsCounters while the log's stats are enabled. */
public class TaskMonitor {
    public static void record(AtomicLong counter, int delta, RequestContext context) {
        if (counter == null || context == null) return;
        ConfigSettings settings = context.getSettings();
        if (settings != null && settings.isStatsEnabled()) {
            counter.addAndGet(delta);
        }
    }
}
