/*
 * Thin senders that each build a ParamsBuilder for one fixed event id, add a long value and
 * sometimes an int value, merge request info and a few extra key/value pairs, and pass the builder
 * to ReportManager.report. The class keeps no state, and the methods do not depend on one another
 * or on call order.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

/**
 * Helper for sending report events.
 */
public class ReportHelper {

    /**
     * Event 2020001 carries the trace id and status. The caller's request info is merged first,
     * then the current network type code from prefs and the URL.
     */
    public static void reportStatus(long traceId, int status, String requestUrl, ReportParams liveRequestInfo) {
        ParamsBuilder paramsBuilder = new ParamsBuilder(2020001)
                .putLongValue(traceId).putIntValue(status);

        paramsBuilder.putFromInfo(liveRequestInfo);
        int adType = PluginRuntime.getInstance().getPrefs().getNetworkType().getCode();
        paramsBuilder.putFromInfo(
                new ReportParams2()
                        .put(decrypt_string.decrypt(new int[]{54095, 33, 59}), adType)
                        .put(decrypt_string.decrypt(new int[]{7072, 214, 213}), requestUrl));
        ReportManager.report(paramsBuilder);
    }

    /**
     * Event 2020009 carries the error code as a keyed field instead of a status value, and has no
     * network type.
     */
    public static void reportStatusWithCode(long traceId, String requestUrl, ReportParams liveRequestInfo, int errorCode) {
        ParamsBuilder paramsBuilder = new ParamsBuilder(2020009)
                .putLongValue(traceId);

        paramsBuilder.putFromInfo(liveRequestInfo);
        paramsBuilder.putFromInfo(
                new ReportParams2()
                        .put(decrypt_string.decrypt(new int[]{61684, 130, 129}), requestUrl)
                        .put(decrypt_string.decrypt(new int[]{61259, 61, 46, 57}), errorCode));
        ReportManager.report(paramsBuilder);
    }

    /**
     * Event 2020002 carries only the trace id, status, request info and URL.
     */
    public static void reportCallback(long traceId, int status, String requestUrl, ReportParams liveRequestInfo) {
        ParamsBuilder paramsBuilder = new ParamsBuilder(2020002)
                .putLongValue(traceId).putIntValue(status);

        paramsBuilder.putFromInfo(liveRequestInfo);
        paramsBuilder.putFromInfo(
                new ReportParams2()
                        .put(decrypt_string.decrypt(new int[]{65516, 154, 153}), requestUrl));
        ReportManager.report(paramsBuilder);
    }

    /** The costs (milliseconds) of a dynamic layout's data binding, plugin calls (with the call's argument) and animations. */
    public static void reportBindCost(long cost, ReportParams reportParams) {
        ReportManager.report(new ParamsBuilder(2020040).putLongValue(cost).setReportParams(reportParams));
    }

    public static void reportInvokeCost(int cost, ReportParams reportParams, String argument) {
        // The int cost is widened to the builder's long value, and the argument is stored under
        // the key "arg".
        ParamsBuilder builder = new ParamsBuilder(2020041).putLongValue(cost);
        builder.setReportParams(reportParams);
        builder.putFromInfo(new ReportParams2().put("arg", argument));
        ReportManager.report(builder);
    }

    public static void reportAnimationCost(long cost, ReportParams reportParams) {
        ReportManager.report(new ParamsBuilder(2020042).putLongValue(cost).setReportParams(reportParams));
    }
}
