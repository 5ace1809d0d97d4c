/*
 * Starts an ad load requested by the page. handle maps the request module to an AdType, and
 * buildDownloadTask turns the params into an AdRequestInfo, filling defaults for missing values.
 * startDownload then passes it to AdLoader with a listener that posts a success or error event for
 * the same request. An unknown module or null params only logs and posts nothing. Any Throwable
 * while building or starting posts one ERROR event. The context's URL handler must be a
 * LegacyUrlHandler, because startDownload casts it to read the ad type.
 */
package com.qq.e.comm.plugin.download.action;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.e.comm.plugin.adrequest.AdRequestParams;
import com.qq.e.comm.plugin.adrequest.AdSize;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.error.ErrorCode;
import com.qq.e.comm.plugin.net2.AdLoader;
import com.qq.e.comm.plugin.net2.DownloadParams;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.router.JsEvent;
import com.qq.e.comm.plugin.router.LegacyUrlHandler;
import com.qq.e.comm.plugin.router.RouteRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DownloadHandler extends AbstractAction {

    private DownloadHandler() {
    }

    private final static class InstanceHolder {
        final static DownloadHandler INSTANCE = new DownloadHandler();
    }

    public static DownloadHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public String name() {
        return decrypt_string.decrypt(new int[]{39604, 216, 219, 213, 208, 245, 240});
    }

    /**
     * Each optInt yields 0 for a missing or non-numeric value, so 0 means "not supplied" in the
     * checks below. description defaults to an empty string and responseJson to null.
     */
    private AdRequestInfo buildDownloadTask(AdType type, JSONObject requestJson, String sessionId) {
        String description = requestJson.optString(decrypt_string.decrypt(new int[]{55998, 212, 205, 200, 219, 204}));
        JSONObject responseJson = requestJson.optJSONObject(decrypt_string.decrypt(new int[]{57398, 83, 78, 66, 68, 83, 71}));
        int timeout = requestJson.optInt(decrypt_string.decrypt(new int[]{34665, 8, 13, 25, 6, 26, 10, 6, 28, 7, 29}));
        int retry = requestJson.optInt(decrypt_string.decrypt(new int[]{15078, 133, 137, 147, 136, 146}));
        int cacheTtl = requestJson.optInt(decrypt_string.decrypt(new int[]{19032, 40, 55, 43, 47}));
        int networkType = requestJson.optInt(decrypt_string.decrypt(new int[]{25293, 189, 162, 190, 165}));
        AdRequestInfo info = new AdRequestInfo();
        info.setResponseJson(responseJson);
        // A timeout of zero or less becomes 1, so -5 gives 1 and 3000 stays 3000.
        info.setLoadTimeout(timeout <= 0 ? 1 : timeout);
        // A retry of zero or less is replaced by the ad type's default retry count.
        info.setRetryCount(retry > 0 ? retry : type.getDefaultRetryCount());
        info.setSessionId(sessionId);
        // Fall back to the configured values when the request does not supply both
        if (cacheTtl > 0 && networkType > 0) {
            info.setCacheTtl(cacheTtl);
        } else {
            // Both values must be positive to be used. For example, cacheTtl 60 with networkType 0
            // discards the 60 and takes both values from the AdSize resolved from the ad type and
            // the screen density.
            AdSize size = AdRequestParams.resolveAdSize(type, PluginRuntime.getInstance().getPrefs().getDensityDpi());
            info.setCacheTtl(size.getCacheTtl());
            networkType = size.getNetworkType();
        }
        info.setNetworkType(networkType);
        // The fetch count is fixed at 2, whatever the request says.
        info.setFetchCount(2);
        info.setCallback(type);
        info.setAdDescription(description);
        return info;
    }

    /**
     * A URL handler that is not a LegacyUrlHandler makes this cast throw. handle's catch then
     * posts ERROR. The AdType used for DownloadParams comes from the handler's listener, not from
     * the module-derived type used to build info.
     */
    private void startDownload(ActionContext context, RouteRequest request, String sessionId, AdRequestInfo info) throws JSONException {
        LegacyUrlHandler legacyUrlHandler = (LegacyUrlHandler) context.getUrlHandler();
        AdType adType = legacyUrlHandler.getListener().getAdType();
        AdLoader.Listener listener = new AdLoader.Listener() {
            @Override
            public void onError(ErrorCode errorCode) {
                // The error payload is a JSON object with a single integer entry holding the
                // ErrorCode's code.
                Map<String, Integer> data = new HashMap<>();
                Integer code = errorCode.getCode();
                data.put(decrypt_string.decrypt(new int[]{48026, 255, 232, 232, 245, 232, 217, 245, 254, 255}), code);
                JSONObject res = new JSONObject(data);
                context.getUrlHandler().postResult(new JsEvent(request, JsEvent.ResponseType.ERROR, res));
            }

            @Override
            public void onSuccess(JSONObject data) {
                // On success, the loader's JSON is sent as its string form.
                context.getUrlHandler().postResult(new JsEvent(request, JsEvent.ResponseType.SUCCESS, data.toString()));
            }
        };
        AdLoader.loadAd(info, new DownloadParams(adType, sessionId), listener);
    }

    @Override
    public void handle(ActionContext context, RouteRequest request) {
        String module = request.getModule();
        // fromName returns null for an unrecognized module. That case only logs the module name
        // and returns without posting a response.
        AdType adType = AdType.fromName(module);
        if (adType == null) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{481, 141, 142, 128, 133, 160, 165, 193, 150, 136, 149, 137, 193, 132, 147, 147, 142, 147, 193, 146, 132, 147, 151, 136, 130, 132, 201, 128, 133, 149, 152, 145, 132, 200}) + module);
            return;
        }
        JSONObject params = request.getParams();
        if (params == null) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{23724, 252, 205, 222, 205, 227, 206, 198, 140, 223, 196, 195, 217, 192, 200, 140, 194, 195, 216, 140, 206, 201, 140, 194, 217, 192, 192, 140, 219, 196, 197, 192, 201, 140, 192, 195, 205, 200, 237, 232}));
            return;
        }
        try {
            // The session id is an empty string when absent. The same value goes into the
            // AdRequestInfo and into DownloadParams.
            String sessionId = params.optString(decrypt_string.decrypt(new int[]{48595, 163, 188, 160, 186, 183}));
            AdRequestInfo adRequestInfo = buildDownloadTask(adType, params, sessionId);
            startDownload(context, request, sessionId, adRequestInfo);
        } catch (Throwable throwable) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{35826, 183, 138, 145, 151, 130, 134, 155, 157, 156, 210, 157, 145, 145, 135, 128, 128, 151, 150, 210, 133, 154, 155, 158, 151, 210, 190, 157, 147, 150, 155, 156, 149, 210, 179, 182, 222, 128, 151, 131, 135, 151, 129, 134, 207}) + request, throwable);
            context.getUrlHandler().postResult(new JsEvent(request, JsEvent.ResponseType.ERROR, decrypt_string.decrypt(new int[]{38310, 227, 222, 197, 195, 214, 210, 207, 201, 200, 134, 201, 197, 197, 211, 212, 212, 195, 194, 134, 209, 206, 195, 200, 134, 192, 195, 210, 197, 206, 207, 200, 193, 134, 199, 194})));
        }
    }
}
