package com.bytedance.u.f.collect;

import android.content.Context;

import com.bytedance.crash.report.CrashReport;
import com.bytedance.init.CrashContext;
import com.bytedance.init.CrashSdk;
import com.bytedance.init.InitConfig;

/**
 * Fills the fields every report kind shares: time, activity history, battery and the host's
 * extra fields. Subclasses add their own on top.
 */
abstract class ReportStrategy {
    protected final CrashContext crashContext;
    protected final Context context;
    protected final ActivityTracker activityTracker;
    protected final PercentMonitor percentMonitor;

    ReportStrategy(CrashContext crashContext, Context context, ActivityTracker activityTracker, PercentMonitor percentMonitor) {
        this.crashContext = crashContext;
        this.context = context;
        this.activityTracker = activityTracker;
        this.percentMonitor = percentMonitor;
    }

    public CrashReport fill(CrashReport report) {
        if (report == null) report = new CrashReport();
        report.putTime(System.currentTimeMillis());
        if (activityTracker != null) report.putActivityTracker(activityTracker);
        if (percentMonitor != null) report.put("battery", percentMonitor.getPercent());
        InitConfig config = CrashSdk.getConfig();
        if (config != null) {
            report.putIntMap(config.getIntParams());
            report.putStringList(config.getExtraList());
        }
        return report;
    }

    /** The running tasks of the app, and whether it is in the foreground. */
    protected void addTaskInfo(CrashReport report) {
        if (activityTracker == null) return;
        report.put("running_tasks", activityTracker.runningTasksJson());
        report.put("is_foreground", activityTracker.isForeground());
    }

    /** The host's extra info, or null. */
    protected String getExtraParam() {
        InitConfig config = CrashSdk.getConfig();
        return config == null ? null : config.getExtraInfo();
    }
}
