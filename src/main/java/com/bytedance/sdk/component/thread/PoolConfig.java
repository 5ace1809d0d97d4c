package com.bytedance.sdk.component.thread;

import com.bytedance.sdk.component.dr.executor.BasePoolExecutor;
import com.bytedance.sdk.component.dr.executor.QueuedPoolExecutor;
import com.bytedance.sdk.component.dr.executor.SyncPoolExecutor;
import com.bytedance.sdk.component.thread.pool.DefaultScheduledExecutor;
import com.bytedance.sdk.component.threadpool.PoolManager;
import com.bytedance.sdk.component.threadpool.task.PoolTask;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's shared pools: an IO pool without a queue (work it cannot take goes to the overflow
 * pool), a queued background pool that grows its core size under backlog while optimization is on,
 * and a scheduler.
 */
public class PoolConfig {
    /** Upper bound of a queued pool's core size when it grows under backlog, and the IO pool's thread limit. */
    public static int maxCorePoolSize = 16;
    private static volatile boolean optimizeEnabled = true;

    private static volatile SyncPoolExecutor ioPool;
    private static volatile QueuedPoolExecutor backgroundPool;
    private static volatile ScheduledExecutorService scheduler;

    public static boolean isCoreSizeAdjustEnabled() {
        return optimizeEnabled;
    }

    public static void setOptimizeEnabled(boolean enabled) {
        optimizeEnabled = enabled;
    }

    public static ExecutorService getExecutor() {
        if (ioPool == null) {
            synchronized (PoolConfig.class) {
                if (ioPool == null) {
                    int core = PoolManager.INSTANCE.getDefaultCorePoolSize();
                    ioPool = new SyncPoolExecutor(core, Math.max(core, maxCorePoolSize), 20L, TimeUnit.SECONDS,
                            PoolManager.factory("tt-io-"));
                }
            }
        }
        return ioPool;
    }

    public static ExecutorService getExecutorService() {
        return getExecutor();
    }

    public static ExecutorService getDefault() {
        return getExecutor();
    }

    private static BasePoolExecutor getBackground() {
        if (backgroundPool == null) {
            synchronized (PoolConfig.class) {
                if (backgroundPool == null) {
                    int core = PoolManager.INSTANCE.getDefaultCorePoolSize();
                    QueuedPoolExecutor e = new QueuedPoolExecutor(core, Math.max(core, maxCorePoolSize), 20L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), PoolManager.factory("tt-background-"));
                    e.allowCoreThreadTimeOut(true);
                    backgroundPool = e;
                }
            }
        }
        return backgroundPool;
    }

    public static ScheduledExecutorService getScheduler() {
        if (scheduler == null) {
            synchronized (PoolConfig.class) {
                if (scheduler == null) {
                    scheduler = new DefaultScheduledExecutor(1, PoolManager.factory("tt-scheduler-"));
                }
            }
        }
        return scheduler;
    }

    public static void execute(Runnable task) {
        if (task != null) {
            getExecutor().execute(task);
        }
    }

    /** Runs the task on the IO pool at the given thread priority (1..10). */
    public static void execute(NamedTask task, int priority) {
        if (task != null) {
            task.setPriority(priority);
            getExecutor().execute(task);
        }
    }

    public static void executeWithPriority(NamedTask task, int priority) {
        execute(task, priority);
    }

    public static Future<?> submit(Runnable task) {
        return getExecutor().submit(new PoolTask(task));
    }

    public static Future<?> submit(NamedTask task, int priority) {
        task.setPriority(priority);
        return submit(task);
    }

    /** Queues the task on the background pool. */
    public static void register(NamedTask task) {
        if (task != null) {
            getBackground().execute(task);
        }
    }

    /** Drops the task from the background pool if it has not started yet. */
    public static void unregister(NamedTask task) {
        if (task == null || backgroundPool == null) {
            return;
        }
        for (Iterator<Runnable> it = backgroundPool.getQueue().iterator(); it.hasNext(); ) {
            Runnable r = it.next();
            if (r == task || (r instanceof PoolTask && ((PoolTask) r).getTask() == task)) {
                it.remove();
            }
        }
    }
}
