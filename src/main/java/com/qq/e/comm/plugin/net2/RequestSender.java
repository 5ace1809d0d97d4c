package com.qq.e.comm.plugin.net2;

import android.text.TextUtils;

import com.qq.e.comm.plugin.adrequest.RequestContext;
import com.qq.e.comm.plugin.net.ByteArrayPostRequest;
import com.qq.e.comm.plugin.request.HttpListener;
import com.qq.e.comm.plugin.request.RequestPriority;
import com.qq.e.comm.plugin.request.RequestScheduler;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Posts a command's JSON payload, with the placement and ad type it is about, to the SDK's report
 * server. The server address is a setting (setServerUrl, or the plugin config's report_server_url);
 * with none set nothing is sent.
 */
public class RequestSender {
    private static volatile String serverUrl;

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    static String getServerUrl() {
        String url = serverUrl;
        if (url == null && PluginRuntime.getInstance().getDataStore() != null) {
            url = PluginRuntime.getInstance().getDataStore().getStringOrNull("report_server_url");
        }
        return url;
    }

    public static void send(int cmd, JSONObject payload, RequestContext context, HttpListener listener) {
        String url = getServerUrl();
        if (TextUtils.isEmpty(url) || payload == null) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("cmd", cmd);
            if (context != null) {
                body.putOpt("posid", context.posId);
                body.putOpt("adtype", context.adType == null ? null : context.adType.getValue());
                body.putOpt("session", context.sessionId);
            }
            body.put("data", payload);
        } catch (JSONException e) {
            return;
        }
        RequestScheduler.getInstance().enqueue(new ByteArrayPostRequest(url, body.toString().getBytes(StandardCharsets.UTF_8)),
                RequestPriority.HttpConstants.NORMAL, listener);
    }
}
