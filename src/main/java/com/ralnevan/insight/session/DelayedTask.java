package com.ralnevan.insight.session;

import android.os.Handler;

/** A task that runs on a handler after a delay and may schedule itself again. */
public abstract class DelayedTask implements Runnable {
    private final Handler handler;
    private final long interval;

    protected DelayedTask(Handler handler, long interval) {
        this.handler = handler;
        this.interval = interval;
    }

    public final long getInterval() {
        return interval;
    }

    public final void start() {
        schedule(interval);
    }

    protected final void schedule(long delayMillis) {
        handler.postDelayed(this, delayMillis);
    }
}
