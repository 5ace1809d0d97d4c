package com.bytedance.init;

/**
 * Decides which crashes belong to the host SDK. An ANR is reported only while the filter claims
 * the main thread's stack.
 */
public interface CrashFilter {
    boolean filterCrash(Throwable throwable, Thread thread);

    boolean filterMainThread();

    default boolean isEnabled() {
        return filterMainThread();
    }
}
