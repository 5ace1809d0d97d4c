package com.bytedance.sdk.component.thread.pool;

import com.bytedance.sdk.component.utils.LogUtils;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's scheduled pool: a ScheduledThreadPoolExecutor that logs what a task throws.
 */
public class DefaultScheduledExecutor extends ScheduledThreadPoolExecutor {
    public DefaultScheduledExecutor(int core, ThreadFactory factory) {
        super(core, factory);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (t == null && r instanceof Future<?> && ((Future<?>) r).isDone()) {
            try {
                ((Future<?>) r).get();
            } catch (ExecutionException e) {
                t = e.getCause();
            } catch (CancellationException ignored) {
                // a cancelled task is not a failure
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (t != null) {
            LogUtils.e("DefaultScheduledExecutor", "task failed: " + r, t);
        }
    }
}
