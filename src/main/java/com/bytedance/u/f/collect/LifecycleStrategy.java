package com.bytedance.u.f.collect;

import android.content.Context;

import com.bytedance.crash.report.CrashReport;
import com.bytedance.crash.report.DeviceInfoCollector;
import com.bytedance.crash.info.JsonUtil;
import com.bytedance.init.CrashContext;
import com.bytedance.init.CrashSdk;

/**
 * Fills a report for the LIFECYCLE context (a Java crash): the shared fields, whether the app was
 * in the foreground, and the device data.
 */
class LifecycleStrategy extends ReportStrategy {

    LifecycleStrategy(Context context, ActivityTracker activityTracker, PercentMonitor percentMonitor) {
        super(CrashContext.LIFECYCLE, context, activityTracker, percentMonitor);
    }

    @Override
    public CrashReport fill(CrashReport report) {
        report = super.fill(report);
        report.put("is_background", !activityTracker.isForeground());
        DeviceInfoCollector deviceInfoCollector = DeviceInfoCollector.collect(context);
        deviceInfoCollector.mergeParams(CrashSdk.getCommonConfig().getParams());
        deviceInfoCollector.mergeParams(CrashSdk.getCustomConfig().getParams());
        deviceInfoCollector.putNonEmptyParam(getExtraParam());
        report.putLogData(deviceInfoCollector);
        JsonUtil.fillJsonResult(report, deviceInfoCollector, crashContext);
        return report;
    }
}
