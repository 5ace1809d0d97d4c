/*
 * Bridges a routed request to a background URL fetch: execute passes the context's callback and
 * the request to sendRequest. sendRequest reads one string parameter, runs a UrlFetchTask on the
 * shared background executor, and dispatches the fetched JSON back as a RESULT event.
 */
package com.qq.e.comm.plugin.net.fallback;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.action.AbstractAction;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.router.ActionCallback;
import com.qq.e.comm.plugin.router.JsEvent;
import com.qq.e.comm.plugin.router.RouteRequest;

import org.json.JSONObject;

/**
 * 在后台线程请求参数中的URL，并将结果回传给调用方
 *
 */
public class ExtraDataAction extends AbstractAction {

    private void sendRequest(final ActionCallback callback, final RouteRequest request) {
        // optString gives a string even when the key is absent, so the task never gets null; a
        // value that is not a valid URL ends up as error state 1 in the result.
        String url = request.getParams().optString(decrypt_string.decrypt(new int[]{52564, 33, 38, 56}));
        ThreadPools.backgroundExecutor.submit(new UrlFetchTask(url, new UrlFetchTask.FetchCallback() {
            @Override
            public void onFetched(JSONObject data) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{64545, 98, 68, 77, 77, 84, 77, 64, 83, 111, 68, 85, 115, 68, 80, 84, 68, 82, 85, 105, 64, 79, 69, 77, 68, 83, 1, 83, 68, 82, 84, 77, 85, 1}) + data);
                // Runs on the executor's thread, not the caller's, and the original request is
                // passed along with the data.
                callback.dispatch(new JsEvent(request, JsEvent.ResponseType.RESULT, data));
            }
        }));
    }

    @Override
    public String getActionName() {
        return decrypt_string.decrypt(new int[]{18525, 47, 56, 44, 40, 56, 46, 41, 31, 36, 30, 56, 49, 49, 40, 49, 60, 47, 19, 56, 41, 42, 50, 47, 54});
    }

    @Override
    public void execute(ActionContext context, RouteRequest request) {
        sendRequest(context.getCallback(), request);
    }
}
