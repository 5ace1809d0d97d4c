package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;

/** The steps of an ad's web page (show, hide, pause, resume, load start, close, status, url) with the page's position, one event each. */
public class ReportUtil {

    public static void sendStatus(ReportParams context, int position, int status, ReportParams2 extra) {
        ReportManager.report(1020101, context, Integer.valueOf(position), Integer.valueOf(status), extra);
    }

    public static void sendUrl(ReportParams context, int position, int code, ReportParams2 extra) {
        ReportManager.report(1020102, context, Integer.valueOf(position), Integer.valueOf(code), extra);
    }

    public static void sendShow(ReportParams context, int position) {
        ReportManager.report(1020103, context, Integer.valueOf(position));
    }

    public static void sendHide(ReportParams context, int position) {
        ReportManager.report(1020104, context, Integer.valueOf(position));
    }

    public static void sendClose(ReportParams context, int position) {
        ReportManager.report(1020105, context, Integer.valueOf(position));
    }

    public static void sendPause(ReportParams context, int position) {
        ReportManager.report(1020106, context, Integer.valueOf(position));
    }

    public static void sendResume(ReportParams context, int position) {
        ReportManager.report(1020107, context, Integer.valueOf(position));
    }

    public static void sendLoadStart(ReportParams context, int position) {
        ReportManager.report(1020108, context, Integer.valueOf(position));
    }
}
