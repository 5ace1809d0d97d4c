package com.bytedance.sdk.openadsdk.core.audio;

/** A wait that ends when the page is ready: fire() runs then (or at once when it already is). */
public interface TimerCallback {
    void fire();
}
