package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.cache4.ReportManager;

/** Network statistics reports: an event id with up to two numbers and extra data. */
public class Stats {
    public static void report(int eventId, Object... values) {
        ReportManager.report(eventId, null, values);
    }

    /** A retry of a request, with the status of the attempt that failed. */
    public static void reportRetry(int eventId, int status) {
        ReportManager.report(eventId, null, status);
    }
}
