package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;

/** The steps of an overlay ad page (load, show) with the page's position, one event each. */
public class AdEventReporter {

    public static void reportLoadStart(ReportParams context, int position) {
        ReportManager.report(1140010, context, Integer.valueOf(position));
    }

    public static void reportLoadSuccess(ReportParams context, int position) {
        ReportManager.report(1140011, context, Integer.valueOf(position));
    }

    public static void reportLoadError(ReportParams context, int position, int code, ReportParams2 extra) {
        ReportManager.report(1140012, context, Integer.valueOf(position), Integer.valueOf(code), extra);
    }

    public static void reportShowRequest(ReportParams context, int position) {
        ReportManager.report(1140013, context, Integer.valueOf(position));
    }

    public static void reportShowFail(ReportParams context, int position, int code, ReportParams2 extra) {
        ReportManager.report(1140014, context, Integer.valueOf(position), Integer.valueOf(code), extra);
    }

    public static void reportShow(ReportParams context, int position) {
        ReportManager.report(1140015, context, Integer.valueOf(position));
    }

    public static void reportNoResult(ReportParams context, int position) {
        ReportManager.report(1140016, context, Integer.valueOf(position));
    }

    public static void reportNotShown(ReportParams context, int position) {
        ReportManager.report(1140017, context, Integer.valueOf(position));
    }
}
