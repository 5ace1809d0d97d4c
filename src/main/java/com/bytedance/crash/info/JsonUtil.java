package com.bytedance.crash.info;

import com.bytedance.crash.report.CrashReport;
import com.bytedance.crash.report.DeviceInfoCollector;
import com.bytedance.init.CrashContext;

/**
 * Puts the collected header and the report kind into a report.
 */
public class JsonUtil {
    public static void fillJsonResult(CrashReport report, DeviceInfoCollector collector, CrashContext context) {
        if (report == null) return;
        if (collector != null) report.put("header", collector.getParams());
        if (context != null) report.put("report_type", context.getName());
    }
}
