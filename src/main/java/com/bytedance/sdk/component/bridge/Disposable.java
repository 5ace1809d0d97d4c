package com.bytedance.sdk.component.bridge;

/** Released when its client finishes. */
public interface Disposable {
    void dispose();
}
