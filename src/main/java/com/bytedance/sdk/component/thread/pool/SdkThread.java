package com.bytedance.sdk.component.thread.pool;

/**
 * The SDK's worker thread: a named thread that logs an uncaught failure of its task instead of
 * losing it silently.
 */
public class SdkThread extends Thread {
    public SdkThread(Runnable runnable, String name) {
        super(runnable, name);
    }

    public SdkThread(ThreadGroup group, Runnable runnable, String name) {
        super(group, runnable, name);
    }

    public SdkThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        try {
            super.run();
        } catch (Throwable t) {
            com.bytedance.sdk.component.utils.LogUtils.e(getName(), "thread failed", t);
            throw t;
        }
    }
}
