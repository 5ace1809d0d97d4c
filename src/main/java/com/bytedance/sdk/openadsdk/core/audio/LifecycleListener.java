package com.bytedance.sdk.openadsdk.core.audio;

/** Hears the host page of a web ad resume and pause. */
public interface LifecycleListener {
    void onResume();

    void onPause();
}
