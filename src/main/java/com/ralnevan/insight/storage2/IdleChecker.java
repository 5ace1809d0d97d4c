package com.ralnevan.insight.storage2;

/** Whether the SDK's work thread has no queued task (so crash files are flushed). */
public final class IdleChecker {
    private IdleChecker() {
    }

    public static boolean isIdle() {
        return com.ralnevan.insight.runtime.ExecutorHub.getInstance().getHandler().getLooper().getQueue().isIdle();
    }
}
