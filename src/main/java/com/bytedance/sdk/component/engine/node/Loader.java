package com.bytedance.sdk.component.engine.node;

/** Runs a request itself instead of the RequestExecutor. */
public interface Loader {
    void load();
}
