package com.ralnevan.insight.anr;

/**
 * Listener of the main looper's dispatch markers. LooperLogHub stores the wall and thread CPU time
 * of the current marker in the static fields before it calls onStart or onEnd.
 */
public abstract class LogListener {
    public static volatile long wallStart;
    public static volatile long cpuStart;
    public volatile boolean inProgress;

    public boolean isEnabled() {
        return false;
    }

    public final void onStart(String log) {
        inProgress = true;
        dispatchStart(log);
    }

    public final void onEnd(String log) {
        inProgress = false;
        dispatchEnd(log);
    }

    public void dispatchStart(String log) {
    }

    public void dispatchEnd(String log) {
    }
}
