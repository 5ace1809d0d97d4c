package com.bytedance.sdk.component.cache.api;

/** Told about each high-priority event of a batch the server accepted. */
public interface ResultListener {
    void onResult(String url, String json);
}
