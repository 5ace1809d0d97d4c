/*
 * Handles an exposure-report request for one ad, doing the work on a background thread. Selected
 * fields of the request params plus the ad id go to ClientInfo.readCount, together with a count
 * taken from the params that defaults to 1. Codes 18 and 19 count as success. Success is reported
 * and returned to the page as code 0, and any other code is passed through unchanged. A start
 * event and a result event bracket the call.
 */
package com.qq.e.comm.plugin.actionreport;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache6.ClientInfo;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.download.action.AbstractAction;
import com.qq.e.comm.plugin.router.JsEvent;
import com.qq.e.comm.plugin.router.RouteRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ExposureReportAction extends AbstractAction {
    private final String adId;
    private final int actionType;
    private final ReportParams adInfo;

    ExposureReportAction(String str, int i, ReportParams reportParams) {
        this.adId = str;
        this.actionType = i;
        this.adInfo = reportParams;
    }

    /**
     * Same whitelist approach as the activation action: three keys copied (as "" when missing)
     * plus the ad id. A null ad id is omitted by putOpt.
     */
    private JSONObject buildReportJson(JSONObject jSONObject) {
        String optString = jSONObject.optString(decrypt_string.decrypt(new int[]{59429, 68, 65, 122, 81, 87, 68, 70, 64, 122, 65, 68, 81, 68}));
        String optString2 = jSONObject.optString(decrypt_string.decrypt(new int[]{59702, 67, 69, 83, 68, 88, 87, 91, 83}));
        String optString3 = jSONObject.optString(decrypt_string.decrypt(new int[]{60015, 31, 14, 27, 7}));
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.putOpt(decrypt_string.decrypt(new int[]{59429, 68, 65, 122, 81, 87, 68, 70, 64, 122, 65, 68, 81, 68}), optString);
            jSONObject2.putOpt(decrypt_string.decrypt(new int[]{29444, 115, 124, 91, 101, 116, 116, 109, 96}), this.adId);
            jSONObject2.putOpt(decrypt_string.decrypt(new int[]{59702, 67, 69, 83, 68, 88, 87, 91, 83}), optString2);
            jSONObject2.putOpt(decrypt_string.decrypt(new int[]{60015, 31, 14, 27, 7}), optString3);
        } catch (JSONException unused) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{18415, 136, 138, 155, 163, 142, 154, 129, 140, 135, 166, 129, 137, 128, 207, 138, 157, 157, 128, 157}));
        }
        return jSONObject2;
    }

    /**
     * Runs on the background executor. The page is answered from here, not from handleAction.
     */
    private void handleInBackground(RouteRequest routeRequest, ActionContext actionContext) {
        // Counted before the params check, so null params produce this event but neither a result
        // event nor a reply.
        ReportManager.reportEvent(1142000, this.adInfo, Integer.valueOf(this.actionType));
        JSONObject params = routeRequest.getParams();
        if (params == null) {
            return;
        }
        // The second argument is the integer under the named key, or 1 when that key is absent or
        // not numeric.
        int code = ClientInfo.readCount(buildReportJson(params), params.optInt(decrypt_string.decrypt(new int[]{13098, 90, 88, 79, 70, 69, 75, 78, 117, 94, 83, 90, 79}), 1));
        // codes 18 and 19 are treated as success
        boolean success = code == 18 || code == 19;
        SdkLogger.log(decrypt_string.decrypt(new int[]{51760, 125, 89, 94, 89, 96, 66, 95, 87, 66, 81, 93, 16, 86708, 104592, 83277, 103999, 110651, 103615, 109599, 106006, 108576, 104623, 10, 16, 21, 67, 28, 16, 83, 95, 84, 85, 16, 13, 16, 21, 67}), Boolean.valueOf(success), Integer.valueOf(code));
        // The statistic gets 0 on success and the raw code otherwise. For example, 19 reports 0
        // and 5 reports 5.
        ReportManager.reportEvent(1142001, this.adInfo, Integer.valueOf(this.actionType), Integer.valueOf(success ? 0 : code), null);
        JSONObject jSONObject = new JSONObject();
        // Normalises both success codes to 0 for the page, so 18 and 19 look identical to it. The
        // log line above still records the raw code.
        if (success) {
            code = 0;
        }
        try {
            jSONObject.putOpt(decrypt_string.decrypt(new int[]{55011, 128, 140, 135, 134}), Integer.valueOf(code));
        } catch (JSONException e) {
            SdkLogger.log(e.getMessage(), e);
        }
        // The callback is invoked from the background thread.
        actionContext.getCallback().sendEvent(new JsEvent(routeRequest, JsEvent.ResponseType.RESULT, jSONObject));
    }

    @Override
    public String getActionName() {
        return decrypt_string.decrypt(new int[]{62397, 205, 207, 216, 209, 210, 220, 217, 240, 212, 211, 212, 237, 207, 210, 218, 207, 220, 208});
    }

    /**
     * Returns immediately after queuing the work. If the executor rejects the task, the page never
     * gets a reply.
     */
    @Override
    public void handleAction(final ActionContext actionContext, final RouteRequest routeRequest) {
        // The inner class captures the request and context, so they stay reachable until the task
        // runs.
        ThreadPools.backgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                ExposureReportAction.this.handleInBackground(routeRequest, actionContext);
            }
        });
    }
}
