package com.bytedance.sdk.component.ci;

/**
 * Told of load stages (3 fetched, 10 decoding, 11 decoded) with the stage's value.
 */
public interface StatusListener {
    void onStatusChanged(int status, Object value);

    default void onStateChanged(int status, Object value) {
        onStatusChanged(status, value);
    }
}
