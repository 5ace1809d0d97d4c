package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;

/** The splash flow's reports: where a shown ad came from, no ad, skipped video and timeouts. */
class ApkDownloadWorker {

    static void reportCacheState(SplashRequest request, boolean fromCachedAd) {
        ReportManager.report(fromCachedAd ? 1407041 : 1407042, request == null ? null : request.toStatContext());
    }

    static void reportNoAd(SplashRequest request) {
        ReportManager.report(1407043, request == null ? null : request.toStatContext());
    }

    static void reportLoadResult(boolean fromLocal, ReportParams params) {
        ReportManager.report(1407044, params, Integer.valueOf(fromLocal ? 1 : 0));
    }

    static void onVideoSkipped(ReportParams params) {
        ReportManager.report(1400012, params);
    }

    static void onImmediateTimeout(ReportParams params) {
        ReportManager.report(1400013, params);
    }
}
