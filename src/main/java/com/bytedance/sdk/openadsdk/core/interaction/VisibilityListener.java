package com.bytedance.sdk.openadsdk.core.interaction;

/**
 * Told when a watched ad container's exposure changes (shown, hidden, detached or scrolled
 * away); ExposureManager calls onVisibilityChanged. The two names are one event: a listener
 * overrides the one it uses.
 */
public interface VisibilityListener {
    default void onVisibilityChanged() {
        onViewReleased();
    }

    default void onViewReleased() {
    }
}
