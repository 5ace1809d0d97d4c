package com.bytedance.sdk.component.adexpress.pool;

/** Hears the messages a pooled page sends. */
public interface ViewEventListener {
    void onEvent(String message);
}
