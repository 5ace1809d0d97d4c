/*
 * Fills a report for the DEVICE context. After the base fill, it collects device info and merges
 * the common config parameters, the custom config parameters and the extra parameter into it. It
 * then attaches the collector as log data and adds the process name under a fixed key. Finally it
 * passes the report, the collector and the context to JsonUtil.fillJsonResult.
 */
package com.bytedance.u.f.collect;

import android.content.Context;

import com.bytedance.init.CrashContext;
import com.bytedance.init.CrashSdk;
import com.bytedance.crash.info.JsonUtil;
import com.bytedance.crash.info.ProcessMemoryReporter;
import com.bytedance.crash.report.CrashReport;
import com.bytedance.crash.report.DeviceInfoCollector;
import com.common.decrypt_string;

class DeviceStrategy extends ReportStrategy {

    DeviceStrategy(Context context, ActivityTracker activityTracker, PercentMonitor percentMonitor) {
        super(CrashContext.DEVICE, context, activityTracker, percentMonitor);
    }

    @Override
    public CrashReport fill(CrashReport report) {
        report = super.fill(report);
        DeviceInfoCollector deviceInfoCollector = DeviceInfoCollector.collect(context);
        deviceInfoCollector.mergeParams(CrashSdk.getCommonConfig().getParams());
        deviceInfoCollector.mergeParams(CrashSdk.getCustomConfig().getParams());
        deviceInfoCollector.putNonEmptyParam(getExtraParam());
        report.putLogData(deviceInfoCollector);
        // The process name is looked up on every fill rather than cached.
        String processName = ProcessMemoryReporter.getProcessName(context);
        report.put(decrypt_string.decrypt(new int[]{33854, 78, 76, 81, 93, 91, 77, 77, 97, 80, 95, 83, 91}), processName);
        JsonUtil.fillJsonResult(report, deviceInfoCollector, crashContext);
        return report;
    }
}
