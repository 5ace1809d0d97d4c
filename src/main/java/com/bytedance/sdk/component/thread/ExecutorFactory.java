package com.bytedance.sdk.component.thread;

import com.bytedance.sdk.component.thread.pool.DefaultScheduledExecutor;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/** Makes the SDK's executors for callers that own their pool. */
public class ExecutorFactory {
    public static ScheduledExecutorService newScheduledExecutor(int coreSize, ThreadFactory factory) {
        return new DefaultScheduledExecutor(coreSize, factory);
    }
}
