package com.vivo.mobilead.antifraud.threading;

/**
 * A task that start() runs on one of ThreadManager's typed threads (async) or at once on the
 * caller's thread. run() may post itself again through ThreadManager to repeat.
 */
public abstract class PeriodicTask implements Runnable {
    private final boolean async;
    private final int threadType;
    private final boolean atFrontOfQueue;
    private final long delay;
    private final boolean removeExisting;

    public PeriodicTask(boolean async, int threadType) {
        this(async, threadType, false, 0L, false);
    }

    public PeriodicTask(boolean async, int threadType, boolean atFrontOfQueue, long delay, boolean removeExisting) {
        this.async = async;
        this.threadType = threadType;
        this.atFrontOfQueue = atFrontOfQueue;
        this.delay = delay;
        this.removeExisting = removeExisting;
    }

    public final void start() {
        if (async) {
            ThreadManager.getInstance().postToType(this, threadType, atFrontOfQueue, delay, removeExisting);
        } else {
            run();
        }
    }
}
