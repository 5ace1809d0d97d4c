package com.bytedance.sdk.component.net.callback;

import com.bytedance.sdk.component.engine.request.NetworkRequest2;
import com.bytedance.sdk.component.net.request.NetworkRequest;

/** Told how a NetworkRequest ended: the engine request that succeeded, or the request that failed. */
public interface RequestCallback {
    void onFailure(NetworkRequest request);

    void onSuccess(NetworkRequest2 response);
}
