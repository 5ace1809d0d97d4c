package com.vivo.mobilead.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The pool for ad loads, image downloads and reports.
 */
public final class TaskExecutor {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void post(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return POOL.submit(task);
    }
}
