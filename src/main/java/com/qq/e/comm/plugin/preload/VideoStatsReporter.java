package com.qq.e.comm.plugin.preload;

import com.qq.e.comm.plugin.adconfig.AdData;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;

/** Reports that an ad's video failed to play, with the ad's video address. */
public class VideoStatsReporter {

    public static void report(AdData adData) {
        ReportManager.report(1210043, ReportParams.from(adData), adData == null ? null : adData.getVideoUrl());
    }
}
