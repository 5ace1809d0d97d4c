package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.GetRequest;
import com.vivo.mobilead.net.HttpTask;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the SDK's ad events to the report address, one GET each, in the background.
 */
public final class ReportUtil {

    private ReportUtil() {
    }

    static String buildUrl(String event, AdInfo ad, Map<String, String> params, Map<String, String> extra) {
        String url = ErrorReporter.appendParam(RequestMethod.REPORT_URL, "event", event);
        if (ad != null) {
            url = ErrorReporter.appendParam(url, "token", ad.getToken());
            url = ErrorReporter.appendParam(url, "configKey", ad.getConfigKey());
        }
        for (Map<String, String> map : new Map[]{params, extra}) {
            if (map != null) {
                for (Map.Entry<String, String> e : map.entrySet()) {
                    url = ErrorReporter.appendParam(url, e.getKey(), e.getValue());
                }
            }
        }
        return url;
    }

    static void send(final String url) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new HttpTask<>(new GetRequest(url, null)).doRequest();
                } catch (AdException e) {
                    VADLog.w("ReportUtil", "report not sent: " + e.getErrorMsg());
                }
            }
        });
    }

    /** Tells the ad server whether its ad won the media's bidding, and at what price. */
    public static void reportBidResultForServer(AdInfo ad, boolean win, int price, int code, Map<String, String> extra) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("win", win ? "1" : "0");
        params.put("price", String.valueOf(price));
        params.put("code", String.valueOf(code));
        send(buildUrl("bidServer", ad, params, extra));
    }

    /** Records the bidding outcome as the media gave it (loss reason and winner's token included). */
    public static void reportBidResult(AdInfo ad, boolean win, int price, int code, int reason, String token, Map<String, String> extra) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("win", win ? "1" : "0");
        params.put("price", String.valueOf(price));
        params.put("code", String.valueOf(code));
        params.put("reason", String.valueOf(reason));
        if (token != null) {
            params.put("winToken", token);
        }
        send(buildUrl("bidResult", ad, params, extra));
    }

    /** Reports the user's answer to the open-the-app prompt (code 2: declined) when reporting is allowed. */
    public static void reportPromoteActivation(AdInfo ad, boolean enabled, int code) {
        if (!enabled) {
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("code", String.valueOf(code));
        send(buildUrl("promoteActivation", ad, params, null));
    }

    /** Reports the negative-feedback reason the user picked for the ad. */
    public static void reportFeedback(AdInfo ad, String label, String reportId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("label", label);
        if (reportId != null) {
            params.put("reportId", reportId);
        }
        send(buildUrl("feedback", ad, params, null));
    }

    /** Reports that the user praised the ad in the feedback list. */
    public static void reportPraise(AdInfo ad, String label, String reportId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("label", label);
        if (reportId != null) {
            params.put("reportId", reportId);
        }
        send(buildUrl("praise", ad, params, null));
    }

    /** Reports that the user opened the privacy policy from the feedback list. */
    public static void reportPrivacyPolicyDialogClick(AdInfo ad, String reportId) {
        Map<String, String> params = new LinkedHashMap<>();
        if (reportId != null) {
            params.put("reportId", reportId);
        }
        send(buildUrl("privacyPolicyClick", ad, params, null));
    }

    /** Sends event for the ad with the given key/value pairs (a null value is left out). */
    private static void event(String event, AdInfo ad, Object... keyValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                params.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
            }
        }
        send(buildUrl(event, ad, params, null));
    }

    /** Download of the advertised app: started from source at position. */
    public static void reportStartDownload(AdInfo ad, int source, int position, String traceId) {
        event("downloadStart", ad, "source", source, "position", position, "traceId", traceId);
    }

    /** Download ended: status 1 when done, else the failure reason. */
    public static void reportCompleteDownload(AdInfo ad, int status, int reason, String traceId) {
        event("downloadComplete", ad, "status", status, "reason", reason, "traceId", traceId);
    }

    public static void reportResumeDownload(AdInfo ad, int source, String traceId) {
        event("downloadResume", ad, "source", source, "traceId", traceId);
    }

    public static void reportPauseDownload(AdInfo ad, String traceId) {
        event("downloadPause", ad, "traceId", traceId);
    }

    public static void reportStartInstall(AdInfo ad) {
        event("installStart", ad);
    }

    /** Install ended with code (0: installed). */
    public static void reportCompleteInstall(AdInfo ad, int code) {
        event("installComplete", ad, "code", code);
    }

    /** The installer was brought up (again) for a pending install. */
    public static void reportInstallUp(AdInfo ad, int code) {
        event("installUp", ad, "code", code);
    }

    /** A video's playback behaviour (1: played to the end) for the ad with these ids; null values are left out. */
    public static void reportPlayerBehavior(String requestId, String adToken, String positionId, String sourceId,
            int behaviorType, String contentId, String mediaUrl, String reportTag, String errorMsg, String extra) {
        event("playerBehavior", null, "requestId", requestId, "token", adToken, "positionId", positionId,
                "sourceId", sourceId, "behavior", behaviorType, "contentId", contentId, "mediaUrl", mediaUrl,
                "tag", reportTag, "errorMsg", errorMsg, "extra", extra);
    }

    /** A light component's page failed: its material, the stage (1 load, 4 page) and kind of failure. */
    public static void reportLightComponentsError(AdInfo ad, String material, int stage, int reason) {
        event("lightComponentError", ad, "material", material, "stage", stage, "reason", reason);
    }

    /** The outcome of a deep link (status 0 opened, 1 failed with code and message). */
    public static void reportAdDeepLink(AdInfo ad, int status, int code, String message, String adId, int x, int y,
            String url) {
        event("deepLink", ad, "status", status, "code", code, "message", message, "adId", adId, "x", x, "y", y,
                "url", url);
    }

    /** An event the ad page reported through its JS bridge. */
    public static void reportJSEvent(AdInfo ad, String eventType, String ride) {
        event("jsEvent", ad, "type", eventType, "ride", ride);
    }

    /** The ad page started a download (middleClicked 1: without a touch on the page). */
    public static void reportWebViewDownload(AdInfo ad, String adId, int middleClicked) {
        event("webViewDownload", ad, "adId", adId, "middleClicked", middleClicked);
    }

    /** A click on a video or web ad with its outcome. */
    public static void reportVideoAdClick(AdInfo ad, int appStatus, com.vivo.mobilead.model.AdClickInfo info,
            String channelId, boolean auto, String source) {
        Map<String, String> params = info == null ? new LinkedHashMap<String, String>() : info.getReportParams();
        params.put("appStatus", String.valueOf(appStatus));
        params.put("channel", channelId);
        params.put("auto", auto ? "1" : "0");
        if (source != null) {
            params.put("source", source);
        }
        if (info != null) {
            params.put("actionResult", String.valueOf(info.actionResult));
        }
        send(buildUrl("videoAdClick", ad, params, null));
    }
}
