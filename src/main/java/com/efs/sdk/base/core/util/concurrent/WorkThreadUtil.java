package com.efs.sdk.base.core.util.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Runs send tasks on a small worker pool; null when the pool refuses the task. */
public final class WorkThreadUtil {
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    private WorkThreadUtil() {
    }

    public static Future<?> submit(Runnable runnable) {
        try {
            return executor.submit(runnable);
        } catch (Throwable e) {
            return null;
        }
    }
}
