package com.qq.e.comm.plugin.jsapi.handler;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.download.action.AbstractAction;
import com.qq.e.comm.plugin.router.ActionCallback;
import com.qq.e.comm.plugin.router.JsEvent;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.webview.ActionContext;

import org.json.JSONObject;

/** Answers a page's "getAdData" bridge call with the JSON of the ad the page shows. */
public class AdDataHandler extends AbstractAction {
    private final AdData2 adData;

    public AdDataHandler(AdData2 adData) {
        this.adData = adData;
    }

    @Override
    public String getName() {
        return "getAdData";
    }

    @Override
    public void execute(ActionContext context, RouteRequest request) {
        ActionCallback callback = context == null ? null : context.getCallback();
        if (callback == null) {
            return;
        }
        JSONObject data = adData == null ? null : adData.getJsonData();
        callback.dispatch(new JsEvent(request, JsEvent.ResponseType.RESULT, data == null ? new JSONObject() : data));
    }
}
