package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "unionsdk-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    };

    private static final ExecutorService sWorker = Executors.newCachedThreadPool(sThreadFactory);

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sUiHandler.post(task);
        }
    }

    public static void runOnUiThread(long delayMillis, Runnable task) {
        sUiHandler.postDelayed(task, delayMillis);
    }

    public static void removeFromUiThread(Runnable task) {
        sUiHandler.removeCallbacks(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        sWorker.execute(task);
    }
}
