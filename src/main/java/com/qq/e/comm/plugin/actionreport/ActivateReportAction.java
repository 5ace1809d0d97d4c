/*
 * Handles an activation-report request from the web page for one ad. The request's parameters are
 * reduced to three copied fields plus the ad id and handed to ClientInfo.parseFlags. The result
 * code is reported as a statistic, logged, and sent back to the page as a one-field JSON object.
 * Reporting runs synchronously on the calling thread.
 */
package com.qq.e.comm.plugin.actionreport;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache6.ClientInfo;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.download.action.AbstractAction;
import com.qq.e.comm.plugin.router.JsEvent;
import com.qq.e.comm.plugin.router.RouteRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are immutable and come from ActionDispatcher, which builds one instance per request.
 */
public class ActivateReportAction extends AbstractAction {
    private final String adId;
    private final int actionType;
    private final ReportParams adInfo;

    ActivateReportAction(String str, int i, ReportParams reportParams) {
        this.adId = str;
        this.actionType = i;
        this.adInfo = reportParams;
    }

    /**
     * Builds a new object rather than forwarding the page's params, so only the three whitelisted
     * keys and the ad id reach parseFlags. optString yields "" for a missing key, so those three
     * keys are always present. putOpt skips a null value, so a null ad id leaves its key out.
     */
    private JSONObject buildReportJson(JSONObject jSONObject) {
        String optString = jSONObject.optString(decrypt_string.decrypt(new int[]{6629, 132, 129, 186, 145, 151, 132, 134, 128, 186, 129, 132, 145, 132}));
        String optString2 = jSONObject.optString(decrypt_string.decrypt(new int[]{31570, 39, 33, 55, 32, 60, 51, 63, 55}));
        String optString3 = jSONObject.optString(decrypt_string.decrypt(new int[]{55706, 234, 251, 238, 242}));
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.putOpt(decrypt_string.decrypt(new int[]{6629, 132, 129, 186, 145, 151, 132, 134, 128, 186, 129, 132, 145, 132}), optString);
            jSONObject2.putOpt(decrypt_string.decrypt(new int[]{16371, 132, 139, 172, 146, 131, 131, 154, 151}), this.adId);
            jSONObject2.putOpt(decrypt_string.decrypt(new int[]{31570, 39, 33, 55, 32, 60, 51, 63, 55}), optString2);
            jSONObject2.putOpt(decrypt_string.decrypt(new int[]{55706, 234, 251, 238, 242}), optString3);
        } catch (JSONException unused) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{25874, 117, 119, 102, 94, 115, 103, 124, 113, 122, 91, 124, 116, 125, 50, 119, 96, 96, 125, 96}));
        }
        return jSONObject2;
    }

    @Override
    public String getActionName() {
        return decrypt_string.decrypt(new int[]{24142, 34, 47, 59, 32, 45, 38, 3, 39, 32, 39, 30, 60, 33, 41, 60, 47, 35});
    }

    @Override
    public void handleAction(ActionContext actionContext, RouteRequest routeRequest) {
        // This start event is reported before the params check, so a request with null params is
        // still counted but gets no reply on the callback.
        ReportManager.reportEvent(1142010, this.adInfo, Integer.valueOf(this.actionType));
        JSONObject params = routeRequest.getParams();
        if (params == null) {
            return;
        }
        // parseFlags returns a pair. Its first element is an Integer status code, and its second
        // is used only as a log argument.
        Pair result = ClientInfo.parseFlags(buildReportJson(params));
        int intValue = ((Integer) result.first).intValue();
        ReportManager.reportEvent(1142011, this.adInfo, Integer.valueOf(this.actionType), Integer.valueOf(intValue), null);
        // Only code 0 counts as success. For example, code 0 logs true and any other code logs
        // false. The raw code is still what gets reported and returned.
        boolean success = true;
        if (intValue != 0) {
            success = false;
        }
        SdkLogger.log(decrypt_string.decrypt(new int[]{12392, 37, 1, 6, 1, 56, 26, 7, 15, 26, 9, 5, 72, 86587, 94056, 93287, 84579, 93927, 87623, 91214, 86648, 90871, 82, 72, 77, 27, 68, 72, 11, 7, 12, 13, 72, 85, 72, 77, 27, 68, 72, 87623, 91214, 108780, 97891, 114453, 98030, 93287, 84579, 93927, 97931, 84073, 90989, 82, 72, 77, 27}), Boolean.valueOf(success), Integer.valueOf(intValue), result.second);
        JSONObject jSONObject = new JSONObject();
        // The reply always carries the raw code, including non-zero failure codes.
        String decrypt = decrypt_string.decrypt(new int[]{45101, 78, 66, 73, 72});
        try {
            jSONObject.putOpt(decrypt, Integer.valueOf(intValue));
        } catch (JSONException e) {
            SdkLogger.log(e.getMessage(), e);
        }
        // Sends the result back as a RESULT event tied to the originating request.
        actionContext.getCallback().sendEvent(new JsEvent(routeRequest, JsEvent.ResponseType.RESULT, jSONObject));
    }
}
