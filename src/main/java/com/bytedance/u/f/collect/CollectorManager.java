/*
 * Holds one process-wide CollectorManager that owns one ActivityTracker and one PercentMonitor and
 * builds a ReportStrategy per CrashContext on first use. init must run before getInstance, which
 * throws otherwise. process then finds or builds the strategy for a type and lets it fill the
 * report.
 */
package com.bytedance.u.f.collect;

import android.content.Context;

import com.bytedance.init.CrashContext;
import com.bytedance.crash.report.CrashReport;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class CollectorManager {
    private static volatile CollectorManager instance;
    private Context context;
    private ActivityTracker activityTracker;
    private PercentMonitor percentMonitor;
    private Map<CrashContext, ReportStrategy> strategies = new HashMap<>();

    private CollectorManager(Context context) {
        this.context = context;
        this.activityTracker = new ActivityTracker(this.context);
        this.percentMonitor = new PercentMonitor(this.context);
    }

    public static CollectorManager getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException(
                    decrypt_string.decrypt(new int[]{62473, 74, 123, 104, 122, 97, 74, 102, 103, 125, 108, 113, 125, 72, 122, 122, 108, 100, 107, 101, 112, 41, 103, 102, 125, 41, 96, 103, 96, 125}));
        }
        return instance;
    }

    /**
     * Calls after the first are ignored, so the context passed first stays in use.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CollectorManager(context);
        }
    }

    /**
     * Strategies are cached per type. Only LIFECYCLE, DEVICE and TASK have one, so types such as
     * BASIC or FLAGGED return null every time and nothing is cached for them.
     */
    private ReportStrategy getStrategy(CrashContext type) {
        ReportStrategy strategy = strategies.get(type);
        if (strategy != null) {
            return strategy;
        }
        switch (type) {
            case LIFECYCLE:
                strategy = new LifecycleStrategy(context, activityTracker, percentMonitor);
                break;
            case DEVICE:
                strategy = new DeviceStrategy(context, activityTracker, percentMonitor);
                break;
            case TASK:
                strategy = new TaskStrategy(context, activityTracker, percentMonitor);
                break;
        }
        if (strategy != null) {
            strategies.put(type, strategy);
        }
        return strategy;
    }

    /**
     * A null type, or a type with no strategy, returns the report unchanged. The null check also
     * keeps getStrategy from switching on null.
     */
    public CrashReport process(CrashContext type, CrashReport report) {
        if (type == null) {
            return report;
        }
        ReportStrategy strategy = getStrategy(type);
        return strategy != null ? strategy.fill(report) : report;
    }
}
