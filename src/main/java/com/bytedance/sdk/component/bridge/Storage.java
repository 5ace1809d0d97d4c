package com.bytedance.sdk.component.bridge;

/** Persists the bridge's rule configs by key. */
public interface Storage {
    /** Receives a stored value when it is read. */
    interface EmptyCallback {
        default void onValue(String value) {
        }
    }

    void put(String key, String value);

    /** Reads the value under key and hands it to callback. */
    void put(String key, EmptyCallback callback);
}
