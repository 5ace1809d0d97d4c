/*
 * Static helpers that map ad events onto fixed numeric event ids for ReportManager, passing on the
 * caller's ReportParams and any extra values. Interstitial results choose one of four ids by ad
 * type and success, and attach error details only on failure; other ad types send nothing.
 * Duration methods hand their arguments to DurationReporter unchanged.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;

public class ReportEvents {

    /**
     * Builds the optional extra payload. The exception message and the caller's text each go under
     * their own fixed key, and a null argument leaves its key out, so two nulls give an empty
     * ReportParams2.
     */
    private static ReportParams2  buildErrorInfo(Exception exception, String msg){
        ReportParams2 params2 = new ReportParams2();
        if(exception != null) {
            String message = exception.getMessage();
            params2.put(decrypt_string.decrypt(new int[]{10628, 235, 240}), message);
        }
        if(msg != null){
            params2.put(decrypt_string.decrypt(new int[]{19320, 10, 11}), msg);
        }
        return params2;
    }

    public static void reportInterstitialError(AdType adType,
                                               boolean success,
                                               ReportParams params,
                                               int statusCode,
                                               Exception exception){
        // Example: UNIFIED_INTERSTITIAL with success false maps to 1031008, and full-screen with
        // success true maps to 1030009. Any other ad type returns before anything is sent.
        int reportType = 0;
        if(adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN){
            if(success){
                reportType = 1030009;
            }else{
                reportType = 1030007;
            }
        }else if(adType == AdType.UNIFIED_INTERSTITIAL){
            if(success){
                reportType = 1031007;
            }else{
                reportType = 1031008;
            }
        }else{
            return;
        }

        ReportParams2 params2 = null;
        // Success reports pass null as the extra payload. Failures carry only the exception
        // message, because null is passed for the text part.
        if(!success){
            params2 = buildErrorInfo(exception, null);
        }
        ReportManager.reportError(reportType, params, statusCode, params2);
    }

    public static void reportEvent(ReportParams params){

        ReportManager.reportEvent(1401000, params);
    }
    public static void reportEventWithCode(ReportParams params, int errorCode){

        // Reports under 1401001, with errorCode in the fourth argument and null in the third and
        // fifth.
        ReportManager.reportEvent(1401001, params, null, errorCode, null);
    }
    public static void reportDuration(ReportParams params, long duration){
        DurationReporter.reportDuration(params, duration);
    }
    public static void reportDurations(ReportParams params, long duration, long netTime){
        DurationReporter.reportDurations(params, duration, netTime);
    }
    public static void reportFlags(ReportParams params, boolean isDownloaded, boolean isInstalled){
        // Flags are sent as 2 for true and 1 for false, e.g. downloaded but not installed sends 2
        // and then 1.
        int isDownload = isDownloaded ? 2 : 1;
        int isInstall = isInstalled ? 2 : 1;
        ReportManager.reportEvent(1401002, params,
                isDownload,
                isInstall,
                null);
    }
    public static void reportBoolEvent(boolean isSuccess, ReportParams params){
        // Success maps to 1030023 and failure to 1030022.
        ReportManager.reportEvent(isSuccess ? 1030023 : 1030022, params);
    }
    public static void reportClickEvent(ReportParams params){
        ReportManager.reportEvent(1030013, params);
    }
    public static void reportClickDuration(ReportParams params, long duration){
        DurationReporter.reportClickDuration(params, duration);
    }
    public static void reportLoadDuration(ReportParams params, long duration){
        DurationReporter.reportLoadDuration(params, duration);
    }
    public static void reportShowDuration(ReportParams params, long duration){
        DurationReporter.reportShowDuration(params, duration);
    }

    /** A full-screen video's play steps: completed, and the load, play and end costs in milliseconds. */
    public static void reportComplete(ReportParams params){
        ReportManager.reportEvent(1401040, params);
    }
    public static void reportLoadCost(ReportParams params, long cost){
        // The cost is boxed as the single extra value; the play, show and end cost methods below
        // follow the same pattern with their own ids.
        ReportManager.reportEvent(1401041, params, Long.valueOf(cost));
    }
    public static void reportPlayCost(ReportParams params, long cost){
        ReportManager.reportEvent(1401042, params, Long.valueOf(cost));
    }
    public static void reportShowCost(ReportParams params, long cost){
        ReportManager.reportEvent(1401044, params, Long.valueOf(cost));
    }
    /** A replay's cost with the number the caller passes first. */
    public static void reportReplayCost(ReportParams params, int value, long cost){
        // The extras are passed in order: value first, then cost.
        ReportManager.reportEvent(1401045, params, Integer.valueOf(value), Long.valueOf(cost));
    }
    public static void reportEndCost(ReportParams params, long cost){
        ReportManager.reportEvent(1401043, params, Long.valueOf(cost));
    }
}
