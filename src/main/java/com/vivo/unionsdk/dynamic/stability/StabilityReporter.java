package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.record.StabilityRecord;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.LOG;

/**
 * Reports how the client was loaded (0 plugin, 1 not tried, 2 plugin failed, 3 timeout) and how
 * long the start took.
 */
public class StabilityReporter {
    private static final String TAG = "StabilityReporter";

    public static void report(Context context, int result, StabilityRecord record) {
        LOG.d(TAG, "client ready, result " + result + " " + record);
        ReportSender.reportEvent(context, "client_load", String.valueOf(result),
                String.valueOf(record.clientLoadTime), String.valueOf(record.totalTime));
    }

    public static void reportLoad(Context context, int status, String className, int type) {
        LOG.d(TAG, "plugin load " + className + " status " + status);
        ReportSender.reportEvent(context, "plugin_load", String.valueOf(status), className, String.valueOf(type));
    }
}
