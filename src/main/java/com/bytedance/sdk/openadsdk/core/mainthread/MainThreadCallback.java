package com.bytedance.sdk.openadsdk.core.mainthread;

/** A host listener bridge that delivers its callbacks on the main thread; knows when it was made. */
public interface MainThreadCallback {
    long getCreateTime();

    default long getUpdateTime() {
        return getCreateTime();
    }
}
