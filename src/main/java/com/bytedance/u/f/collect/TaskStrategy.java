/*
 * Fills a report for the TASK context. After the base fill it sets one integer field to 1, puts a
 * fixed tag pair and adds task info through the inherited addTaskInfo. It then collects device
 * info merged with the common, custom and extra parameters, attaches it as log data and calls
 * JsonUtil.fillJsonResult.
 */
package com.bytedance.u.f.collect;

import android.content.Context;

import com.bytedance.init.CrashContext;
import com.bytedance.init.CrashSdk;
import com.bytedance.crash.info.JsonUtil;
import com.bytedance.crash.report.CrashReport;
import com.bytedance.crash.report.DeviceInfoCollector;
import com.common.decrypt_string;

class TaskStrategy extends ReportStrategy {

    TaskStrategy(Context context, ActivityTracker activityTracker, PercentMonitor percentMonitor) {
        super(CrashContext.TASK, context, activityTracker, percentMonitor);
    }

    @Override
    public CrashReport fill(CrashReport report) {
        report = super.fill(report);
        report.put(decrypt_string.decrypt(new int[]{12612, 37, 52, 52, 27, 39, 43, 49, 42, 48}), 1);
        String tagKey = decrypt_string.decrypt(new int[]{52439, 186, 182, 176, 190, 180, 136, 163, 182, 176});
        String tagValue = decrypt_string.decrypt(new int[]{14847, 140, 140, 160, 158, 143, 143, 160, 147, 144, 152});
        report.put(tagKey, tagValue);
        // Unlike DeviceStrategy, this fill adds no process name; task data comes only from
        // addTaskInfo.
        addTaskInfo(report);
        DeviceInfoCollector deviceInfoCollector = DeviceInfoCollector.collect(context);
        deviceInfoCollector.mergeParams(CrashSdk.getCommonConfig().getParams());
        deviceInfoCollector.mergeParams(CrashSdk.getCustomConfig().getParams());
        deviceInfoCollector.putNonEmptyParam(getExtraParam());
        report.putLogData(deviceInfoCollector);
        JsonUtil.fillJsonResult(report, deviceInfoCollector, crashContext);
        return report;
    }
}
