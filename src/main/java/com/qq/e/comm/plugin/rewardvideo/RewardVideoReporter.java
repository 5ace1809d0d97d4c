package com.qq.e.comm.plugin.rewardvideo;

import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.preload.view.FrameInfo;

/** The reward video's play reports: play steps with their positions, and the load/show/play/end costs. */
public class RewardVideoReporter {

    public static ReportParams2 buildPlayParams(long playedOnce, long playedMax, int played, String reason, String extra) {
        ReportParams2 params = new ReportParams2();
        params.put("played_once", Long.valueOf(playedOnce));
        params.put("played_max", Long.valueOf(playedMax));
        params.put("played", Integer.valueOf(played));
        params.put("reason", reason);
        params.put("extra", extra);
        return params;
    }

    public static void reportPlayStep(FrameInfo step, ReportParams context, ReportParams2 params) {
        ReportManager.report(1210030, context, step == null ? null : step.name(), null, params);
    }

    public static void reportLoadCost(ReportParams context, long cost) {
        ReportManager.report(1210031, context, Long.valueOf(cost));
    }

    public static void reportShowCost(ReportParams context, long cost) {
        ReportManager.report(1210032, context, Long.valueOf(cost));
    }

    public static void reportPlayCost(ReportParams context, long cost) {
        ReportManager.report(1210033, context, Long.valueOf(cost));
    }

    public static void reportEndCost(ReportParams context, long cost) {
        ReportManager.report(1210034, context, Long.valueOf(cost));
    }

    public static void reportClose(ReportParams context) {
        ReportManager.report(1210035, context);
    }
}
