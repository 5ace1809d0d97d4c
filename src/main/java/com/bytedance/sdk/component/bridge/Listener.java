package com.bytedance.sdk.component.bridge;

/** Told of each method registered on a client. */
public interface Listener {
    void onRegister(String method);
}
