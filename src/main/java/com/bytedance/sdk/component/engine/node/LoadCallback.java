package com.bytedance.sdk.component.engine.node;

/** The outcome of a request run by the RequestExecutor. */
public interface LoadCallback {
    void onSuccess();

    void onFailure();
}
