package com.bytedance.anr.watchdog;

import android.os.Handler;

/**
 * A task that runs on the given handler after an initial delay and may reschedule itself.
 */
public abstract class TimedTask implements Runnable {
    private final Handler delegate;
    private final long initialDelay;
    private final long duration;

    protected TimedTask(Handler delegate, long initialDelay, long duration) {
        this.delegate = delegate;
        this.initialDelay = initialDelay;
        this.duration = duration;
    }

    public void start() {
        delegate.postDelayed(this, initialDelay);
    }

    protected void reschedule(long delay) {
        delegate.postDelayed(this, delay);
    }

    /** The pause before the next check: the task's duration. */
    protected long nextDelay() {
        return duration;
    }
}
