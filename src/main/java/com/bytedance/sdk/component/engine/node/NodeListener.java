package com.bytedance.sdk.component.engine.node;

import com.bytedance.sdk.component.engine.request.NetworkRequest2;

import java.util.Map;

/** Progress of a NetworkRequest2 as its nodes hear it. */
public interface NodeListener {
    void onStart(NetworkRequest2 request, Map<String, Object> params);

    void onEnd(NetworkRequest2 request, Map<String, Object> result);

    void onSuccess(NetworkRequest2 request);

    void onFailure(NetworkRequest2 request, String message);
}
