/*
 * Routes tasks through one dispatch step on top of ThreadPoolExecutor, reached from both execute
 * and enqueue. Unless the shared PoolManager asks for its fallback executor, a task is wrapped in
 * a PoolTask if it is not one already and is passed to the standard pool; otherwise it is logged
 * and submitted to the fallback executor. An OutOfMemoryError during submission may switch off
 * PoolConfig's optimize flag, is handed to the subclass's onReject, and then goes to the
 * PoolManager error listener if one is set.
 */
package com.bytedance.sdk.component.dr.executor;

import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.threadpool.PoolErrorListener;
import com.bytedance.sdk.component.threadpool.PoolManager;
import com.bytedance.sdk.component.threadpool.policy.RejectPolicy;
import com.bytedance.sdk.component.threadpool.task.PoolTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BasePoolExecutor extends ThreadPoolExecutor {
    public BasePoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue blockingQueue, ThreadFactory threadFactory) {
        this(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, threadFactory, RejectPolicy.DEFAULT);
    }

    public BasePoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory, RejectedExecutionHandler rejectedExecutionHandler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, threadFactory, rejectedExecutionHandler);
    }

    public void enqueue(Runnable runnable) {
        dispatch(runnable);
    }

    /**
     * Only OutOfMemoryError is caught here, so a rejection thrown by the RejectedExecutionHandler,
     * or any other exception, reaches the caller unchanged.
     */
    private void dispatch(Runnable runnable) {
        try {
            if (!PoolManager.INSTANCE.shouldUseFallback()) {
                if (runnable instanceof PoolTask) {
                    super.execute(runnable);
                } else {
                    // Because the wrapper is what the pool runs, afterExecute in subclasses
                    // receives the PoolTask rather than the caller's Runnable.
                    super.execute(new PoolTask(runnable));
                }
            } else {
                LogUtils.logObjects(decrypt_string.decrypt(new int[]{10064, 18, 49, 35, 53, 4, 56, 34, 53, 49, 52, 0, 63, 63, 60}), decrypt_string.decrypt(new int[]{5855, 188, 173, 190, 172, 183, 182, 177, 184, 255, 187, 173, 176, 175, 255, 171, 190, 172, 180, 255, 229}) + runnable);
                PoolManager.INSTANCE.getFallbackExecutor().submit(runnable);
            }
        } catch (OutOfMemoryError e) {
            if (PoolManager.INSTANCE.isOomDowngradeEnabled()) {
                PoolConfig.setOptimizeEnabled(false);
            }
            // onReject runs before the listener, so if a subclass rethrows the error from
            // onReject, the error listener is never called.
            onReject(runnable, e);
            PoolErrorListener errorListener = PoolManager.INSTANCE.getErrorListener();
            if (errorListener != null) {
                errorListener.onOutOfMemory(e);
            }
        }
    }

    /**
     * Receives the task that hit the error, or null when the error came from setCorePoolSize.
     */
    protected abstract void onReject(Runnable runnable, OutOfMemoryError outOfMemoryError);

    @Override
    public void setCorePoolSize(int i) {
        // Resize failures, such as the IllegalArgumentException for a negative size, are logged
        // rather than thrown, and an OutOfMemoryError is passed to onReject with a null task.
        try {
            super.setCorePoolSize(i);
        } catch (Exception e) {
            LogUtils.logMessage(decrypt_string.decrypt(new int[]{43177, 235, 200, 218, 204, 253, 193, 219, 204, 200, 205, 249, 198, 198, 197}), e.getMessage());
        } catch (OutOfMemoryError e2) {
            onReject(null, e2);
        }
    }

    /**
     * The base answer is false; subclasses judge saturation from their own queue or thread counts.
     */
    public boolean isSaturated() {
        return false;
    }

    /**
     * submit() in the library reaches execute, so submitted tasks also pass through dispatch.
     */
    @Override
    public void execute(Runnable runnable) {
        dispatch(runnable);
    }
}
