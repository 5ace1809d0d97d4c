/*
 * Runs tasks on a direct-handoff pool, where the SynchronousQueue holds no waiting task, and
 * shares load with PoolManager's overflow executor. execute hands a task to the overflow pool
 * while that pool has an empty queue and at least two unused core slots. Otherwise the task runs
 * here, or is wrapped in AdExtraInfo and goes to the overflow pool when all threads here are busy.
 * After each task, if the overflow pool has a backlog and this pool is busy but not full, one
 * waiting task is pulled back here.
 */
package com.bytedance.sdk.component.dr.executor;

import com.bytedance.sdk.component.threadpool.PoolManager;
import com.bytedance.sdk.component.threadpool.task.PoolTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SyncPoolExecutor extends BasePoolExecutor {
    public SyncPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, new SynchronousQueue(), threadFactory);
        try {
            // Lets idle core threads exit so the pool can shrink to zero; the library throws when
            // keepAliveTime is not positive, and that exception is ignored here.
            allowCoreThreadTimeOut(true);
        } catch (Throwable unused) {
        }
    }

    @Override
    protected void afterExecute(Runnable runnable, Throwable th) {
        super.afterExecute(runnable, th);
        ThreadPoolExecutor overflowExecutor = PoolManager.INSTANCE.getOverflowExecutor();
        BlockingQueue<Runnable> queue = overflowExecutor.getQueue();
        if (queue.size() != 0) {
            int activeCount = getActiveCount();
            int maximumPoolSize = getMaximumPoolSize();
            // Pulls only while the active count lies between max minus core and max minus one, and
            // never while shutting down; example: max 10, core 4 pulls at 6 to 9 active threads,
            // not at 5 or at 10.
            if (!(activeCount < maximumPoolSize && activeCount >= maximumPoolSize - getCorePoolSize()) || isShutdown() || isTerminated() || isTerminating()) {
                return;
            }
            // take over a task that is waiting in the overflow pool
            Runnable poll = queue.poll();
            if (poll != null) {
                // The base enqueue submits straight to ThreadPoolExecutor.execute and skips this
                // class's routing, so the pulled task is not sent back to the overflow pool.
                enqueue(poll);
            }
        }
    }

    @Override
    public void enqueue(Runnable runnable) {
        // Only tasks that are already PoolTask instances are marked before the base dispatch.
        if (runnable instanceof PoolTask) {
            ((PoolTask) runnable).markSync(false);
        }
        super.enqueue(runnable);
    }

    @Override
    protected void onReject(Runnable runnable, OutOfMemoryError outOfMemoryError) {
        // The failed task is retried on the overflow pool; the error is not rethrown, so the base
        // dispatch goes on to notify the error listener.
        if (runnable != null) {
            PoolManager.INSTANCE.getOverflowExecutor().execute(new AdExtraInfo(runnable));
        }
        try {
            allowCoreThreadTimeOut(false);
        } catch (Exception e) {
            LogUtils.logObjects(decrypt_string.decrypt(new int[]{22338, 0, 43, 37, 22, 42, 48, 39, 35, 38, 18, 45, 45, 46}), e);
        }
    }

    @Override
    public boolean isSaturated() {
        // A SynchronousQueue cannot hold a task, so this pool counts as saturated once active
        // threads reach the maximum.
        return getActiveCount() >= getMaximumPoolSize();
    }

    @Override
    public void execute(Runnable runnable) {
        // AdExtraInfo tasks skip the routing below and go straight to the base dispatch.
        if (runnable instanceof AdExtraInfo) {
            super.execute(runnable);
        } else if (!dispatch(runnable)) {
            if (isSaturated()) {
                PoolManager.INSTANCE.getOverflowExecutor().execute(new AdExtraInfo(runnable));
            } else {
                super.execute(runnable);
            }
        }
    }

    // hands the task to the overflow pool while that pool is idle enough
    private boolean dispatch(Runnable runnable) {
        ThreadPoolExecutor overflowExecutor = PoolManager.INSTANCE.getOverflowExecutor();
        // Example: overflow core 4 with an empty queue: 2 active threads is below 3, so the task
        // is handed over; with 3 active it stays here.
        if ((overflowExecutor.getQueue().size() == 0) && overflowExecutor.getActiveCount() < overflowExecutor.getCorePoolSize() - 1) {
            overflowExecutor.execute(new AdExtraInfo(runnable));
            return true;
        }
        return false;
    }
}
