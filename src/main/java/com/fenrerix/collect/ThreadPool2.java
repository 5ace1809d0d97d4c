package com.fenrerix.collect;

import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lazily built shared executors. The volatile fields with double-checked locking ensure each
 * executor is created once.
 */
public class ThreadPool2 {
    public static volatile ExecutorService singleExecutor;
    public static volatile ScheduledThreadPoolExecutor scheduledExecutor;

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            String threadName = decrypt_string.decrypt(new int[]{12402, 51, 8, 10, 95});
            // One counter serves both executors, so thread suffixes are unique across them and
            // start at 1.
            return new Thread(r, threadName + threadCounter.incrementAndGet());
        }
    };

    public static ScheduledThreadPoolExecutor getScheduledExecutor() {
        if (scheduledExecutor == null) {
            synchronized (ThreadPool2.class) {
                if (scheduledExecutor == null) {
                    //找出可用的核心数，然后确保范围在2-4之间
                    int cpuCount = Runtime.getRuntime().availableProcessors();
                    // For example, 8 cores give 4 threads and 1 core gives 2.
                    int poolSize = Math.max(2, Math.min(cpuCount, 4));
                    scheduledExecutor = new ScheduledThreadPoolExecutor(poolSize, threadFactory);
                    // Core threads die after 3 idle seconds, so an idle pool holds no threads.
                    scheduledExecutor.setKeepAliveTime(3, TimeUnit.SECONDS);
                    scheduledExecutor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return scheduledExecutor;
    }


    /**
     * Rejections and other failures are swallowed and the task is simply not scheduled. These
     * tasks are not wrapped in SafeRunnable2.
     */
    public static void schedule2(Runnable runnable, long delay, TimeUnit unit) {
        try {
            getScheduledExecutor().schedule(runnable, delay, unit);
        } catch (Throwable ignored) {
            ignored.getMessage();
        }
    }

    /**
     * Tasks run one at a time in submission order. Returns null if submission fails.
     */
    public static Future<?> submitTask(Runnable runnable) {
        try {
            if (singleExecutor == null) {
                synchronized (ThreadPool2.class) {
                    if (singleExecutor == null) {
                        singleExecutor = Executors.newSingleThreadExecutor(threadFactory);
                    }
                }
            }
            return singleExecutor.submit(new SafeRunnable2(runnable));
        } catch (Throwable ignored) {
            ignored.getMessage();
        }
        return null;
    }

    public static class SafeRunnable2 implements Runnable {
        public final Runnable task;

        public SafeRunnable2(Runnable task) {
            this.task = task;
        }

        @Override
        public final void run() {
            // Task Throwables are swallowed, so the returned future always completes normally.
            try {
                Runnable runnable = this.task;
                if (runnable != null) {
                    runnable.run();
                }
            } catch (Throwable tr) {
                tr.getMessage();
            }

        }

    }
}
