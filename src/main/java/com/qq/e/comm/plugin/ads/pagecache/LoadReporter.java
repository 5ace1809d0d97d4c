package com.qq.e.comm.plugin.ads.pagecache;

import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;

/** Reports the loading of a page cache from its file: start, success, or failure with its reason. */
public class LoadReporter {

    public static void reportStart(ReportParams params) {
        ReportManager.report(1407050, params);
    }

    public static void reportSuccess(ReportParams params) {
        ReportManager.report(1407051, params);
    }

    public static void reportFailure(ReportParams params, int reason) {
        ReportManager.report(1407052, params, Integer.valueOf(reason));
    }
}
