package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;

/** Reports the durations (milliseconds) and times that the ad flows measure, one event each. */
public class DurationReporter {

    public static void begin(ReportParams params, long time) {
        ReportManager.report(1401010, params, Long.valueOf(time));
    }

    public static void record(ReportParams params, long duration, long extra) {
        ReportManager.report(1401011, params, Long.valueOf(duration), Long.valueOf(extra));
    }

    public static void finish(ReportParams params, long duration) {
        ReportManager.report(1401012, params, Long.valueOf(duration));
    }

    public static void update(ReportParams params, long duration) {
        ReportManager.report(1401013, params, Long.valueOf(duration));
    }

    public static void reportDuration(ReportParams params, long duration) {
        ReportManager.report(1401014, params, Long.valueOf(duration));
    }

    public static void reportDurations(ReportParams params, long duration, long netTime) {
        ReportManager.report(1401015, params, Long.valueOf(duration), Long.valueOf(netTime));
    }

    public static void reportStartDuration(ReportParams params, long duration) {
        ReportManager.report(1401016, params, Long.valueOf(duration));
    }

    public static void reportStopDuration(ReportParams params, long duration) {
        ReportManager.report(1401017, params, Long.valueOf(duration));
    }

    public static void reportEndTime(ReportParams params, long endTime) {
        ReportManager.report(1401018, params, Long.valueOf(endTime));
    }

    public static void reportClickDuration(ReportParams params, long duration) {
        ReportManager.report(1401019, params, Long.valueOf(duration));
    }

    public static void reportLoadDuration(ReportParams params, long duration) {
        ReportManager.report(1401020, params, Long.valueOf(duration));
    }

    public static void reportShowDuration(ReportParams params, long duration) {
        ReportManager.report(1401021, params, Long.valueOf(duration));
    }
}
