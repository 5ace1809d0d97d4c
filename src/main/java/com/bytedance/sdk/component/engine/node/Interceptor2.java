package com.bytedance.sdk.component.engine.node;

import com.bytedance.sdk.component.engine.request.NetworkRequest2;

import org.json.JSONObject;

import java.util.Map;

/** Sees, and may change, a NetworkRequest2's URL, JSON params and map params before it runs. */
public interface Interceptor2 {
    void interceptUrl(String url, NetworkRequest2 request);

    void interceptJson(JSONObject params, NetworkRequest2 request);

    void interceptParams(Map<String, Object> params, NetworkRequest2 request);
}
