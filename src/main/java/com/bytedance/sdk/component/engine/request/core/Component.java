package com.bytedance.sdk.component.engine.request.core;

import com.bytedance.sdk.component.engine.request.NetworkRequest2;

import java.util.Map;

/**
 * A handler the RequestExecutor routes a request to by the host of its URL. It reads params,
 * writes its answer into result, and returns whether it handled the request.
 */
public interface Component {
    boolean handle(Map<String, Object> params, Map<String, Object> result, NetworkRequest2 request);
}
