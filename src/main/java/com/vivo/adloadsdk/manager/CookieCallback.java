package com.vivo.adloadsdk.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The loader's background thread for housekeeping that must not hold up start-up.
 */
public final class CookieCallback {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private CookieCallback() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
