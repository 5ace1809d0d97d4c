package com.qq.e.comm.plugin.interstitial;

import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;

/** Reports the steps of an interstitial's video view (0: the video starts loading). */
public class InterstitialStats {

    public static void report(ReportParams params, int step) {
        ReportManager.report(1401030, params, Integer.valueOf(step));
    }
}
