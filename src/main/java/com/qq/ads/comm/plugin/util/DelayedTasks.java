package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Where the SDK runs its small tasks: post, postDelayed, runOnMainThread and runLater on the main
 * thread; execute, submit and schedule on a shared background pool.
 */
public class DelayedTasks {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "gdt-task");
        thread.setDaemon(true);
        return thread;
    });

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    /** Runs at once when already on the main thread, else posts. */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** Runs after the tasks already queued on the main thread. */
    public static void runLater(Runnable task) {
        MAIN.post(task);
    }

    /** Drops a posted task; a token that is no task drops every task posted with it (null: all). */
    public static void cancel(Object token) {
        if (token instanceof Runnable) {
            MAIN.removeCallbacks((Runnable) token);
        } else {
            MAIN.removeCallbacksAndMessages(token);
        }
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return POOL.submit(task);
    }

    public static void schedule(Runnable task) {
        POOL.execute(task);
    }
}
