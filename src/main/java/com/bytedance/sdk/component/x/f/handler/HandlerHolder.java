package com.bytedance.sdk.component.x.f.handler;

import android.os.Handler;
import android.os.HandlerThread;

/** The background handler the event stores post their delayed writes to, and that delay. */
public class HandlerHolder {
    private static final long FLUSH_DELAY_MS = 3000L;
    private static volatile HandlerThread thread;
    private static volatile Handler handler;

    /** Started on first use and again if its thread has died. */
    public static Handler getHandler() {
        if (handler == null || thread == null || !thread.isAlive()) {
            synchronized (HandlerHolder.class) {
                if (handler == null || thread == null || !thread.isAlive()) {
                    thread = new HandlerThread("event-store", android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    // a background writer: it never keeps the process alive on its own
                    thread.setDaemon(true);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return handler;
    }

    public static long getTimeoutMs() {
        return FLUSH_DELAY_MS;
    }
}
