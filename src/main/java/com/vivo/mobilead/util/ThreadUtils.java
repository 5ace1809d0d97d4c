package com.vivo.mobilead.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The pool that runs cache loads and other background file work.
 */
public final class ThreadUtils {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    private ThreadUtils() {
    }

    public static Future<?> submit(Runnable task) {
        return POOL.submit(task);
    }
}
