package com.bytedance.sdk.component.threadpool;

/** Told when a pool could not start a thread or take a task for lack of memory. */
public interface PoolErrorListener {
    void onOutOfMemory(OutOfMemoryError error);
}
