package com.bytedance.sdk.component.bridge;

/** Told how each bridge call ended (codes: 1 refused, 2 no such method, 3 bad message). */
public interface Monitor {
    void onSuccess(String url, String method);

    void onFailure(String url, String method, int code);

    default void report(String url, String method, int code) {
        onFailure(url, method, code);
    }
}
