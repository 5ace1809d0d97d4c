package com.bytedance.sdk.component.pipeline.node;

import com.bytedance.sdk.component.engine.request.NetworkRequest2;
import com.bytedance.sdk.component.pipeline.request.RequestFactory;

/** Hears a built request's stages: its factory is made, then its engine request is about to run. */
public interface RequestCallback {
    /** The request is made and not yet run: add nodes (listeners, interceptors) here. */
    void onRequestPrepared(NetworkRequest2 request);

    void onFactoryCreated(RequestFactory factory);
}
