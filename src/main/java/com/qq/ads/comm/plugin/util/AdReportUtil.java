/*
 * Sends ad lifecycle events (request, result, render, load success, click, failure) to
 * ReportManager. Each event carries a result code based on whether an ad object is present. Two
 * static fields hold the last ad and a timestamp, and only updateFromModel sets them. reportResult
 * compares the new ad's title with that stored ad and, on a match, also reports the elapsed time.
 * reportTiming reports the time since a caller-supplied start, together with slot and position
 * values.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.dispatch.ConfigFallback;

public class AdReportUtil {
    private static AdData2 lastAd;
    private static long lastTime;

    /**
     * A null ad gives 0 and any non-null ad gives -1, so the code records only presence.
     */
    private static int resultCode(AdData2 adData2) {
        return adData2 == null ? 0 : -1;
    }

    public static void reportWithCode(ReportParams reportParams, int i, ReportParams2 reportParams22, AdData2 adData2) {
        // The caller's int is placed after the result code and before the extra params.
        ReportManager.report(1403008, reportParams, Integer.valueOf(resultCode(adData2)), Integer.valueOf(i), reportParams22);
    }

    public static void reportFailure(ReportParams reportParams, AdData2 adData2, int i) {
        ReportManager.report(1403009, reportParams, Integer.valueOf(resultCode(adData2)), Integer.valueOf(i), null);
    }

    public static void reportRequest(ReportParams reportParams, AdData2 adData2) {
        ReportManager.report(1403006, reportParams, Integer.valueOf(resultCode(adData2)));
    }

    public static void reportResult(ReportParams reportParams, AdData2 adData2) {
        int resultCode = resultCode(adData2);
        ReportManager.report(1403007, reportParams, Integer.valueOf(resultCode));
        // The elapsed-time event fires only when updateFromModel has supplied a nonzero time and a
        // non-null ad, and the new ad's title equals the stored one. TextUtils.equals treats two
        // null titles as equal. Example: lastTime 1000 and a current time of 1600 report 600.
        if (lastTime != 0 && lastAd != null && adData2 != null && TextUtils.equals(lastAd.getAdTitle(), adData2.getAdTitle())) {
            ParamsBuilder paramsBuilder = new ParamsBuilder(2040006);
            paramsBuilder.setReportParams(reportParams);
            paramsBuilder.putLongValue(System.currentTimeMillis() - lastTime);
            paramsBuilder.putIntValue(resultCode);
            ReportManager.report(paramsBuilder);
        }
    }

    public static void reportRender(ReportParams reportParams, AdData2 adData2) {
        ReportManager.report(1403012, reportParams, Integer.valueOf(resultCode(adData2)));
    }

    public static void reportLoadSuccess(ReportParams reportParams, AdData2 adData2) {
        ReportManager.report(1403013, reportParams, Integer.valueOf(resultCode(adData2)));
    }

    public static void reportClick(ReportParams reportParams, AdData2 adData2) {
        ReportManager.report(1403010, reportParams, Integer.valueOf(resultCode(adData2)));
    }

    public static void reportTiming(int reportName, long startTimeMillis, ReportParams reportParams, String slotId, String pos) {
        // The measured value is the current time minus startTimeMillis; a start of 5000 and a
        // current time of 5250 give 250.
        ParamsBuilder builder = new ParamsBuilder(reportName).putLongValue(System.currentTimeMillis() - startTimeMillis);
        builder.setReportParams(reportParams);
        builder.putFromInfo(new ReportParams2().put(decrypt_string.decrypt(new int[]{5489, 4, 3, 29}), slotId).put(
            decrypt_string.decrypt(new int[]{5085, 176, 174, 186}), pos
        ));
        ReportManager.report(builder);
    }

    /**
     * A null fallback leaves the previous values in place, so a later reportResult may still
     * compare against an older ad.
     */
    public static void updateFromModel(ConfigFallback configFallback) {
        if (configFallback != null) {
            lastAd = configFallback.lastAd;
            lastTime = configFallback.lastTime;
        }
    }
}
