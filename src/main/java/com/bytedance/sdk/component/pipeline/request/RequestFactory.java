package com.bytedance.sdk.component.pipeline.request;

import com.bytedance.sdk.component.engine.config.ServiceConfig;
import com.bytedance.sdk.component.engine.request.NetworkRequest2;
import com.bytedance.sdk.component.net.config.provider.ConfigManagerProvider;
import com.bytedance.sdk.component.pipeline.node.RequestCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes and runs one engine request: the url names the service config (from the pipeline settings,
 * ConfigManagerProvider) whose URL names the component that handles it, the data as the JSON params
 * (when it is a JSON object) and the headers as the map params. A url no config names is not run.
 */
public class RequestFactory {
    private final String url;
    private final String data;
    private final Map<String, Object> headers;
    private final RequestCallback callback;

    public RequestFactory(String url, String data, Map<String, Object> headers, RequestCallback callback) {
        this.url = url;
        this.data = data;
        this.headers = headers;
        this.callback = callback;
    }

    /** Makes the request, lets the callback prepare it, then runs it through the engine. */
    public void start() {
        JSONObject json = null;
        if (data != null) {
            try {
                json = new JSONObject(data);
            } catch (Exception ignored) {
                // data that is not a JSON object is sent without JSON params
            }
        }
        Map<String, Object> params = headers != null ? new HashMap<>(headers) : new HashMap<String, Object>();
        ServiceConfig config = ConfigManagerProvider.findConfig(url);
        if (config == null) {
            return;
        }
        NetworkRequest2 request = new NetworkRequest2(config, json, params);
        if (callback != null) {
            callback.onRequestPrepared(request);
        }
        request.execute();
    }
}
