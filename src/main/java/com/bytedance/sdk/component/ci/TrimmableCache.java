package com.bytedance.sdk.component.ci;

/**
 * A cache that can shrink to a share (0..1) of its initial size; 0 empties it.
 */
public interface TrimmableCache {
    void trim(double percent);
}
