package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's threads: the main looper, one worker looper for delayed and ordered background work,
 * and a pool for independent background jobs.
 */
public final class ThreadHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static Handler worker;

    private ThreadHelper() {
    }

    private static synchronized Handler worker() {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("vivo-ad-worker");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }

    /** Runs at once when already on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        if (runnable != null) {
            MAIN.postDelayed(runnable, delayMs);
        }
    }

    public static void runDelayed(Runnable runnable, long delayMs) {
        postDelayed(runnable, delayMs);
    }

    public static void runOnWorker(Runnable runnable) {
        if (runnable != null) {
            worker().post(runnable);
        }
    }

    public static void runOnWorkerDelayed(Runnable runnable, long delayMs) {
        if (runnable != null) {
            worker().postDelayed(runnable, delayMs);
        }
    }

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            POOL.execute(runnable);
        }
    }

    /** Drops a runnable posted to the main or worker looper that has not run yet. */
    public static void removeCallbacks(Runnable runnable) {
        if (runnable != null) {
            MAIN.removeCallbacks(runnable);
            worker().removeCallbacks(runnable);
        }
    }

    public static void cancel(Runnable runnable) {
        removeCallbacks(runnable);
    }
}
