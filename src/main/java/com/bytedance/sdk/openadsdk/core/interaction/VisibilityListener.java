package com.bytedance.sdk.openadsdk.core.interaction;

/** Told when a watched ad container stops being exposed (hidden, detached or scrolled away). */
public interface VisibilityListener {
    void onViewReleased();
}
