/*
 * Routes ad report requests arriving from a web page to one of three report actions, chosen by the
 * request's target name. The constructor takes the ad id, template type and report parameters from
 * the ad data once, and each request then gets a fresh action built from those values.
 * ExposureReportAction and ActivateReportAction share all three values, while ImageReportAction
 * needs only the ad id. Each action answers the page itself through the action context's callback,
 * so the dispatcher's own return value carries no data.
 */
package com.qq.e.comm.plugin.actionreport;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.download.action.ApiHandler;
import com.qq.e.comm.plugin.router.Result2;
import com.qq.e.comm.plugin.router.RouteRequest;

/**
 * Holds per-ad values captured at construction, so one dispatcher serves one ad and is reused for
 * every matching request on it.
 */
public class ActionDispatcher extends ApiHandler {
    private String adId;
    private int actionType;
    private ReportParams adInfo;

    /**
     * With null ad data, all three fields keep their defaults (null, 0, null), and the actions are
     * still dispatched with those defaults. A null ad spec leaves only the id null.
     */
    public ActionDispatcher(AdData2 adData2) {
        if (adData2 != null) {
            if (adData2.getAdSpec() != null) {
                this.adId = adData2.getAdSpec().name;
            }
            this.actionType = adData2.getTemplateType();
            this.adInfo = ReportParams.from(adData2);
        }
    }

    @Override
    public Result2<String> handleAction(ActionContext actionContext, RouteRequest routeRequest) {
        String target = routeRequest.getTarget();
        // 65535 is the "no match" marker. Any target that matches none of the three names falls
        // through every branch below, runs no action and still returns an empty result.
        char c = 65535;
        // Hash codes narrow the candidate quickly, and each branch then confirms with equals, so a
        // different string with a colliding hash is not dispatched.
        int hashCode = target.hashCode();
        if (hashCode != -1748133766) {
            if (hashCode != -1086481308) {
                if (hashCode == -922762465) {
                    if (target.equals(decrypt_string.decrypt(new int[]{47831, 162, 167, 179, 182, 163, 178, 131, 190, 186, 178, 187, 190, 185, 178, 132, 191, 182, 165, 178, 147, 182, 163, 182}))) {
                        c = 0;
                    }
                }
            } else if (target.equals(decrypt_string.decrypt(new int[]{8038, 22, 20, 3, 10, 9, 7, 2, 43, 15, 8, 15, 54, 20, 9, 1, 20, 7, 11}))) {
                c = 1;
            }
        } else if (target.equals(decrypt_string.decrypt(new int[]{22168, 244, 249, 237, 246, 251, 240, 213, 241, 246, 241, 200, 234, 247, 255, 234, 249, 245}))) {
            c = 2;
        }
        // Actions are created per request and not cached, so their state never carries over
        // between calls.
        if (c == 0) {
            new ImageReportAction(this.adId).handleAction(actionContext, routeRequest);
        } else if (c == 1) {
            new ExposureReportAction(this.adId, this.actionType, this.adInfo).handleAction(actionContext, routeRequest);
        } else if (c == 2) {
            new ActivateReportAction(this.adId, this.actionType, this.adInfo).handleAction(actionContext, routeRequest);
        }
        // The actions reply to the page through the callback, so the routed result is always
        // empty.
        return new Result2<>(null);
    }

    /**
     * Name under which this dispatcher is registered with the router.
     */
    public String getActionName() {
        return decrypt_string.decrypt(new int[]{52658, 197, 202});
    }
}
