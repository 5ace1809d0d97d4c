package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;

/**
 * The steps of an H5 ad view (load url, page loaded or finished, show, close, destroy, error),
 * keyed by the ad's report key (ReportParams.buildKey) and the view's position.
 */
public class AdStatReporter {

    private static ReportParams params(String key) {
        return new ReportParams().setTraceId(key);
    }

    public static void reportEvent(String key, int position, int code, ReportParams2 extra) {
        ReportManager.report(1020060, params(key), Integer.valueOf(position), Integer.valueOf(code), extra);
    }

    public static void reportPageLoaded(String key, int position) {
        ReportManager.report(1020061, params(key), Integer.valueOf(position));
    }

    public static void reportLoadUrl(String key, int position) {
        ReportManager.report(1020062, params(key), Integer.valueOf(position));
    }

    public static void reportShow(String key, int position) {
        ReportManager.report(1020063, params(key), Integer.valueOf(position));
    }

    public static void reportClose(String key, int position) {
        ReportManager.report(1020064, params(key), Integer.valueOf(position));
    }

    public static void reportDestroy(String key, int position) {
        ReportManager.report(1020065, params(key), Integer.valueOf(position));
    }

    public static void reportError(String key, int position, int code, ReportParams2 extra) {
        ReportManager.report(1020066, params(key), Integer.valueOf(position), Integer.valueOf(code), extra);
    }

    public static void reportPageFinished(String key, int position) {
        ReportManager.report(1020067, params(key), Integer.valueOf(position));
    }
}
