package com.bytedance.sdk.openadsdk.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK's handler on the main thread, for posting UI work from any thread.
 */
public final class MainHandler {

    /**
     * Set when the app came back through a path that should not count toward the next foreground
     * duration report; ActivityLifecycleTracker reads and clears it.
     */
    public static final AtomicBoolean durationFlag = new AtomicBoolean(false);

    private static volatile Handler handler;

    private MainHandler() {
    }

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (MainHandler.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    public static Handler getMainHandler() {
        return getHandler();
    }
}
