package com.bytedance.sdk.component.adexpress.utils;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Where express rendering runs its background work and its timers: the SDK's shared pools. */
public class ExpressExecutor {
    public static void execute(NamedTask task, int priority) {
        PoolConfig.execute(task, priority);
    }

    public static ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return PoolConfig.getScheduler().schedule(task, delay, unit);
    }
}
