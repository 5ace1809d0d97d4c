/*
 * Adds elastic core sizing to the base dispatcher for a pool with a caller-supplied queue. While
 * PoolConfig enables core-size adjustment, execute first raises the core size by up to 4 once the
 * backlog reaches twice the core size. Each finished task lowers it back to PoolManager's default
 * once the queue is empty. Under OutOfMemoryError the failed task is offered back to the queue and
 * core threads stop timing out.
 */
package com.bytedance.sdk.component.dr.executor;

import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.threadpool.PoolManager;
import com.bytedance.sdk.component.threadpool.task.PoolTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class QueuedPoolExecutor extends BasePoolExecutor {
    public QueuedPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue blockingQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, threadFactory);
    }

    @Override
    protected void afterExecute(Runnable runnable, Throwable th) {
        super.afterExecute(runnable, th);
        if (PoolConfig.isCoreSizeAdjustEnabled()) {
            resetCoreSize();
        }
    }

    /**
     * Resets only when the queue is drained; example: default 4, current core 8, empty queue gives
     * core 4 again, while a single waiting task keeps it at 8.
     */
    private void resetCoreSize() {
        BlockingQueue<Runnable> queue = getQueue();
        int defaultCorePoolSize = PoolManager.INSTANCE.getDefaultCorePoolSize();
        if (getCorePoolSize() == defaultCorePoolSize || queue == null || queue.size() != 0) {
            return;
        }
        setCorePoolSize(defaultCorePoolSize);
    }

    private boolean growCoreSize() {
        BlockingQueue<Runnable> queue = getQueue();
        int corePoolSize = getCorePoolSize();
        // Example: core 4, maxCorePoolSize 16, 8 queued tasks: 8 is at least 4*2, so the core
        // becomes min(8, 16) = 8. At the cap, min equals the core and nothing changes.
        int min = Math.min(corePoolSize + 4, PoolConfig.maxCorePoolSize);
        if (corePoolSize >= min || queue == null || queue.size() < corePoolSize * 2) {
            return false;
        }
        try {
            setCorePoolSize(min);
            return true;
        } catch (Exception e) {
            LogUtils.logMessage(decrypt_string.decrypt(new int[]{43120, 50, 25, 10, 51, 31, 2, 21, 36, 24, 2, 21, 17, 20, 32, 31, 31, 28}), e.getMessage());
            return false;
        }
    }

    @Override
    public void enqueue(Runnable runnable) {
        // Only tasks that are already PoolTask instances are marked; plain Runnables are wrapped
        // later by the base dispatch.
        if (runnable instanceof PoolTask) {
            ((PoolTask) runnable).markQueued(false);
        }
        super.enqueue(runnable);
    }

    @Override
    protected void onReject(Runnable runnable, OutOfMemoryError outOfMemoryError) {
        // A null task means the error came from resizing, so it counts as handled and optimization
        // is switched off. Otherwise the task is offered back to the queue, and a full bounded
        // queue makes offer return false. Any Throwable in these steps is swallowed, leaving
        // handled as it was.
        boolean handled = false;
        try {
            if (runnable != null) {
                handled = getQueue().offer(runnable);
            } else {
                handled = true;
                PoolConfig.setOptimizeEnabled(false);
            }
            allowCoreThreadTimeOut(false);
        } catch (Throwable ignored) {
        }
        // a task that could not be queued again lets the error through
        if (!handled) {
            throw outOfMemoryError;
        }
    }

    @Override
    public boolean isSaturated() {
        BlockingQueue<Runnable> queue = getQueue();
        // Saturation needs more than twice the core size waiting: with core 4, 9 queued tasks is
        // saturated and 8 is not, though growCoreSize already grows at 8.
        return queue != null && queue.size() > getCorePoolSize() * 2;
    }

    @Override
    public void execute(Runnable runnable) {
        if (PoolConfig.isCoreSizeAdjustEnabled()) {
            // Growing first means the larger core size is already in place when the base dispatch
            // hands this task to the pool.
            growCoreSize();
        }
        super.execute(runnable);
    }
}
