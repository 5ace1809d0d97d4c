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
                    new HttpTask<>(GetRequest.ping(url)).doRequest();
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

    /** The list of the device's installed apps is not collected; the report says that it was not sent. */
    public static void reportApplist() {
        event("applist", null, "sent", 0);
    }

    /** An ad request was sent. */
    public static void reportAdRequest(String adType, String requestId, String positionId, String sourceAppend,
            int orientation, int materialType, int requestType, int uiVersion, int renderType, int renderStyle,
            int floorPrice, int source, boolean bidding) {
        event("adRequest", null, "adType", adType, "requestId", requestId, "positionId", positionId,
                "sourceAppend", sourceAppend, "orientation", orientation, "materialType", materialType,
                "requestType", requestType, "uiVersion", uiVersion, "renderType", renderType,
                "renderStyle", renderStyle, "floorPrice", floorPrice, "source", source, "bidding", bidding ? 1 : 0);
    }

    /** The ad server answered with ads (the first one is reported). */
    public static void reportAdRequestSuccess(java.util.List<AdInfo> ads, String adType, String sourceAppend,
            int orientation, int requestType, int uiVersion, int source, int materialType, boolean bidding) {
        AdInfo first = ads == null || ads.isEmpty() ? null : ads.get(0);
        event("adRequestSuccess", first, "count", ads == null ? 0 : ads.size(), "adType", adType,
                "sourceAppend", sourceAppend, "orientation", orientation, "requestType", requestType,
                "uiVersion", uiVersion, "source", source, "materialType", materialType, "bidding", bidding ? 1 : 0);
    }

    public static void reportAdRequestFailed(com.vivo.ad.model.AdError error, String positionId, String sourceAppend,
            String adType, int orientation, int requestType, int uiVersion, int renderType, Integer source,
            int materialType, boolean bidding) {
        event("adRequestFailed", null, "code", error == null ? null : error.getErrorCode(),
                "message", error == null ? null : error.getErrorMsg(), "requestId", error == null ? null : error.getRequestId(),
                "positionId", positionId, "sourceAppend", sourceAppend, "adType", adType, "orientation", orientation,
                "requestType", requestType, "uiVersion", uiVersion, "renderType", renderType, "source", source,
                "materialType", materialType, "bidding", bidding ? 1 : 0);
    }

    /** The ad's materials were loaded (status 1) or not (0), with the time it took. */
    public static void reportMaterialRequest(String adType, AdInfo ad, String requestId, long startTime, int status) {
        event("materialRequest", ad, "adType", adType, "requestId", requestId, "status", status,
                "duration", System.currentTimeMillis() - startTime);
    }

    /** The third-party monitor link of the ad's material is called (when the config gave one). */
    public static void reportAdThirdPartyEvent(AdInfo ad, String url, String sourceAppend, String extra) {
        if (url == null || url.isEmpty()) {
            return;
        }
        String target = ErrorReporter.appendParam(url, "sourceAppend", sourceAppend);
        send(extra == null ? target : ErrorReporter.appendParam(target, "extra", extra));
    }

    /** A third-party monitor event (show or click) of the ad with its touch points and exposure. */
    public static void reportAdThirdPartyEvent(AdInfo ad, int event, int downX, int downY, int upX, int upY,
            com.vivo.ad.model.ExposureState state, int rawDownX, int rawDownY, int rawUpX, int rawUpY,
            String sourceAppend, String thirdPartyParam, Map<String, String> params) {
        Map<String, String> values = params == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(params);
        values.put("monitorEvent", String.valueOf(event));
        values.put("down", downX + "," + downY);
        values.put("up", upX + "," + upY);
        values.put("rawDown", rawDownX + "," + rawDownY);
        values.put("rawUp", rawUpX + "," + rawUpY);
        if (sourceAppend != null) {
            values.put("sourceAppend", sourceAppend);
        }
        if (thirdPartyParam != null) {
            values.put("thirdParty", thirdPartyParam);
        }
        send(buildUrl("thirdPartyEvent", ad, values, null));
    }

    /** A third-party monitor event (show) of the ad with the view's place and size. */
    public static void reportAdThirdPartyEvent(AdInfo ad, int event, int downX, int downY, int upX, int upY,
            int x, int y, int width, int height, String sourceAppend, String thirdPartyParam, Map<String, String> params) {
        Map<String, String> values = params == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(params);
        values.put("monitorEvent", String.valueOf(event));
        values.put("down", downX + "," + downY);
        values.put("up", upX + "," + upY);
        values.put("area", x + "," + y + "," + width + "," + height);
        if (sourceAppend != null) {
            values.put("sourceAppend", sourceAppend);
        }
        if (thirdPartyParam != null) {
            values.put("thirdParty", thirdPartyParam);
        }
        send(buildUrl("thirdPartyEvent", ad, values, null));
    }

    /** A template style was built (success 1) or not, with its failure code and reason. */
    public static void reportStyleLoad(String adType, AdInfo ad, int success, int code, String reason) {
        event("styleLoad", ad, "adType", adType, "success", success, "code", code, "reason", reason);
    }

    /** A template style's package was in the cache (success 1) or not. */
    public static void reportStyleDownload(String adType, AdInfo ad, int success, int code, String reason) {
        event("styleDownload", ad, "adType", adType, "success", success, "code", code, "reason", reason);
    }

    /** The ad's interactive package was downloaded (status 1) or not, its size and the time it took. */
    public static void reportZkDownLoad(AdInfo ad, String adType, String token, long length, long time, String result,
            int status) {
        event("zkDownload", ad, "adType", adType, "requestToken", token, "length", length, "duration", time,
                "result", result, "status", status);
    }

    /** A click on the ad, with its report parameters. */
    public static void reportAdClick(AdInfo ad, com.vivo.mobilead.model.AdClickInfo info) {
        send(buildUrl("adClick", ad, info == null ? null : info.getReportParams(), null));
    }

    /** The click as the module report counts it (the clicked area). */
    public static void reportModuleClick(AdInfo ad, com.vivo.mobilead.model.AdClickInfo info) {
        event("moduleClick", ad, "area", info == null ? null : info.clickArea);
    }

    /** The ad was shown at x, y with width x height. */
    public static void reportAdShow(com.vivo.mobilead.model.AdClickInfo info, AdInfo ad, int x, int y, int width,
            int height, String adType, String sourceAppend, int scene) {
        event("adShow", ad, "area", x + "," + y + "," + width + "," + height, "adType", adType,
                "sourceAppend", sourceAppend, "scene", scene);
    }

    /** The show as the ad's demand side counts it (after its exposure rule, when it has one). */
    public static void reportAdDsp(com.vivo.mobilead.model.AdClickInfo info, AdInfo ad, int x, int y, int width,
            int height, String adType, String sourceAppend, int scene) {
        event("adDsp", ad, "area", x + "," + y + "," + width + "," + height, "adType", adType,
                "sourceAppend", sourceAppend, "scene", scene);
    }

    /** The show as the module report counts it (which module showed). */
    public static void reportModuleExposure(AdInfo ad, com.vivo.mobilead.model.AdClickInfo info, int module) {
        event("moduleExposure", ad, "module", module);
    }

    /** The user closed the ad (reason code). */
    public static void reportAdClosed(AdInfo ad, String sourceAppend, String adType, int x, int y, int reason) {
        event("adClosed", ad, "sourceAppend", sourceAppend, "adType", adType, "x", x, "y", y, "reason", reason);
    }

    /** A third-party monitor event (ThirdEventType) of a mediated ad. */
    public static void reportAdThirdPartyEvent(AdInfo ad, int event, String sourceAppend, String extra) {
        event("thirdPartyEvent", ad, "monitorEvent", event, "sourceAppend", sourceAppend, "extra", extra);
    }

    /** A request to a third-party network (source) was made. */
    public static void reportThirdAdRequest(String positionId, String requestId, String adType, int a, int b, int c,
            int source, int count, boolean valid) {
        event("thirdAdRequest", null, "positionId", positionId, "requestId", requestId, "adType", adType,
                "source", source, "count", count, "valid", valid ? 1 : 0, "flags", a + "," + b + "," + c);
    }

    /** A third-party network answered (status 1 filled, 2 failed with code and message). */
    public static void reportThirdAdResponse(String positionId, String requestId, String adType, String token, int a,
            int b, int status, int code, String message, int source, boolean valid) {
        event("thirdAdResponse", null, "positionId", positionId, "requestId", requestId, "adType", adType,
                "requestToken", token, "status", status, "code", code, "message", message, "source", source,
                "valid", valid ? 1 : 0, "flags", a + "," + b);
    }

    /** A mediated ad was shown showTime ms after its load started. */
    public static void reportThirdAdShow(String adType, String source, String token, String requestId,
            String positionId, long showTime, int scene, boolean valid) {
        event("thirdAdShow", null, "adType", adType, "source", source, "requestToken", token, "requestId", requestId,
                "positionId", positionId, "showTime", showTime, "scene", scene, "valid", valid ? 1 : 0);
    }

    /** A mediated ad was clicked. */
    public static void reportThirdAdClick(String adType, String source, String token, String requestId,
            String positionId, int scene, boolean auto, boolean valid) {
        event("thirdAdClick", null, "adType", adType, "source", source, "requestToken", token, "requestId", requestId,
                "positionId", positionId, "scene", scene, "auto", auto ? 1 : 0, "valid", valid ? 1 : 0);
    }
}
