package com.ralnevan.insight.runtime;

import android.os.Handler;
import android.os.HandlerThread;

/** The SDK's work thread: tasks are posted to one background handler. */
public final class ExecutorHub {
    private static volatile ExecutorHub instance;
    private final Handler handler;

    private ExecutorHub() {
        HandlerThread thread = new HandlerThread("insight-work");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static ExecutorHub getInstance() {
        if (instance == null) {
            synchronized (ExecutorHub.class) {
                if (instance == null) {
                    instance = new ExecutorHub();
                }
            }
        }
        return instance;
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public void execute(Runnable task) {
        handler.post(task);
    }

    public Handler getHandler() {
        return handler;
    }

    /** The work thread as a TaskScheduler. */
    public static TaskScheduler getScheduler() {
        return new TaskScheduler(getInstance().handler);
    }
}
