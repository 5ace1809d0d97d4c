package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts result deliveries to the main thread.
 */
public final class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    /** The main thread's handler. */
    public Handler getHandler() {
        return main;
    }

    public void post(Runnable runnable) {
        if (runnable != null) {
            main.post(runnable);
        }
    }
}
