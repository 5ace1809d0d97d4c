/*
 * Provides a process-wide executor whose public execute methods all run tasks on one lazily
 * created single-thread pool. getInstance builds the singleton with double-checked locking.
 * execute2 drops null tasks and swallows submission errors. selectExecutor chooses between the
 * executor field and the single- or multi-thread pool. NamedThreadFactory gives pool threads a
 * group, a numbered name and maximum priority.
 */
package com.bytedance.sdk.openadsdk.executor;

import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor {
    /**
     * volatile is required for the double-checked locking in getInstance, so other threads see a
     * fully constructed instance.
     */
    private static volatile TaskExecutor instance;
    // Never assigned here, so the lazily created pools below are used.
    private volatile ExecutorService executor;
    private volatile ThreadPoolExecutor multiThreadExecutor;
    private volatile ThreadPoolExecutor singleThreadExecutor;

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    private TaskExecutor() {
    }

    /**
     * Submits to the single-thread pool, so tasks run one at a time in submission order. A
     * Throwable from submission, such as a RejectedExecutionException, is printed and not
     * rethrown.
     */
    public void execute2(Runnable run) {
        if (run != null) {
            try {
                selectExecutor(true).execute(run);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    private ExecutorService selectExecutor(boolean isSingleTask) {
        return executor == null ? isSingleTask ? getSingleThreadExecutor() : getMultiThreadExecutor() : executor;
    }

    /**
     * synchronized so that concurrent first calls create only one pool. With one core thread, one
     * maximum thread and an unbounded queue, extra tasks wait in the queue instead of being
     * rejected while the pool runs.
     */
    private synchronized ExecutorService getSingleThreadExecutor() {
        if (singleThreadExecutor == null) {
            singleThreadExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(decrypt_string.decrypt(new int[]{65453, 196, 195, 196, 217})));
        }
        return singleThreadExecutor;
    }

    private ExecutorService getMultiThreadExecutor() {
        if (multiThreadExecutor == null) {
            multiThreadExecutor = new ThreadPoolExecutor(2, 5, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory());
        }
        return multiThreadExecutor;
    }

    /**
     * The atomic counter numbers threads from 1 for each factory instance, so concurrent thread
     * creation never repeats a number.
     */
    public static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadNumber;
        private final ThreadGroup group;
        private final String namePrefix;

        NamedThreadFactory() {
            this.threadNumber = new AtomicInteger(1);
            String name = decrypt_string.decrypt(new int[]{28199, 68, 84, 77, 120, 70, 87, 78});
            this.group = new ThreadGroup(name);
            this.namePrefix = name;
        }

        NamedThreadFactory(String prefix) {
            this.threadNumber = new AtomicInteger(1);
            this.group = new ThreadGroup(decrypt_string.decrypt(new int[]{35463, 228, 244, 237, 216, 230, 247, 238}));
            this.namePrefix = decrypt_string.decrypt(new int[]{23068, 127, 111, 118, 67, 125, 108, 117, 67}) + prefix;
        }

        public Thread newThread(Runnable r) {
            // The name is the prefix, a fixed separator and the next number. Stack size 0 lets the
            // platform choose its default.
            Thread t = new Thread(this.group, r, this.namePrefix + decrypt_string.decrypt(new int[]{37932, 115}) + this.threadNumber.getAndIncrement(), 0);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset here: threads are made non-daemon, and priority is set to 10, which is
            // Thread.MAX_PRIORITY.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != 10) {
                t.setPriority(10);
            }
            return t;
        }
    }

    /** Runs run on the SDK's task thread (the same as getInstance().execute2). */
    public static void execute(Runnable run) {
        getInstance().execute2(run);
    }

    /** Runs run on the SDK's task thread; the priority is not used by this executor. */
    public static void execute(Runnable run, int priority) {
        getInstance().execute2(run);
    }
}
