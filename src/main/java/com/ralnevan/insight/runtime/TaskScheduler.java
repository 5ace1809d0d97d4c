package com.ralnevan.insight.runtime;

import android.os.Handler;

/** Posts tasks to one handler, now or after a delay in milliseconds. */
public final class TaskScheduler {
    private final Handler handler;

    public TaskScheduler(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }
}
