package com.qq.e.comm.plugin.gdtnativead.webpage;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.download.action.ApiHandler;
import com.qq.e.comm.plugin.router.Result2;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.webview.ActionContext;

/**
 * The bridge command by which an ad page closes itself or reports an error: "close" as the action
 * param closes it, anything else is an error with the given message.
 */
class AdRectInfo extends ApiHandler {
    private final AccountStore.Listener listener;

    AdRectInfo(AdData2 adData, AccountStore.Listener listener) {
        this.listener = listener;
    }

    @Override
    public Result2<String> handleRequest(ActionContext context, RouteRequest request) {
        if (listener == null || request == null || request.getParams() == null) {
            return new Result2<String>(null);
        }
        if ("close".equals(request.getParams().optString("action"))) {
            listener.onClose();
        } else {
            listener.onError(context == null ? null : context.getView(), request.getParams().optString("message"));
        }
        return new Result2<String>(null);
    }
}
