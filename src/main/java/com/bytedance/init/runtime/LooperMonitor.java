package com.bytedance.init.runtime;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background looper that runs delayed and repeated checks.
 */
public class LooperMonitor {
    private static volatile LooperMonitor instance;
    private final Handler handler;

    private LooperMonitor() {
        HandlerThread thread = new HandlerThread("crash-monitor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static LooperMonitor getInstance() {
        if (instance == null) {
            synchronized (LooperMonitor.class) {
                if (instance == null) instance = new LooperMonitor();
            }
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public void postDelayed(long delayMs, Runnable task) {
        handler.postDelayed(task, delayMs);
    }

    /**
     * Runs task after delayMs, then again every intervalMs, times runs in all.
     */
    public void postRepeated(long delayMs, final Runnable task, final int times, final long intervalMs) {
        if (times <= 0) return;
        handler.postDelayed(new Runnable() {
            int left = times;

            @Override
            public void run() {
                task.run();
                if (--left > 0) handler.postDelayed(this, intervalMs);
            }
        }, delayMs);
    }
}
