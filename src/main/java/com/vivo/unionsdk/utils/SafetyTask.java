package com.vivo.unionsdk.utils;

/**
 * A Runnable whose failures are logged instead of thrown, so one task cannot stop the thread that
 * runs it.
 */
public abstract class SafetyTask implements Runnable {
    public abstract void doTask();

    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable e) {
            LOG.e("SafetyTask", "task failed", e);
        }
    }
}
