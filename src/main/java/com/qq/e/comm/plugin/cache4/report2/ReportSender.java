package com.qq.e.comm.plugin.cache4.report2;

import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;

/** Sends one dispatch event with the click's report params. */
public class ReportSender {

    public static void report(int eventId, ReportParams params) {
        ReportManager.report(eventId, params);
    }
}
