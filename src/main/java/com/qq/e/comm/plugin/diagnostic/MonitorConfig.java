package com.qq.e.comm.plugin.diagnostic;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Watches the main thread for stalls: when one message takes longer than the stall threshold, the
 * main thread's stack is captured and reported, then again every repeat interval while it lasts.
 */
class MonitorConfig implements LooperPrinterHook.DispatchListener {
    private int stallThresholdMs = 700;
    private int repeatIntervalMs = 100;
    private final StackTraceReporter reporter = new StackTraceReporter();
    private HandlerThread watchThread;
    private Handler watchHandler;
    private LooperPrinterHook hook;
    private final Object stallLock = new Object();
    private boolean stalled;
    private int dispatchSeq;

    private final Runnable capture = new Runnable() {
        @Override
        public void run() {
            int seq;
            synchronized (stallLock) {
                seq = dispatchSeq;
            }
            reporter.captureStack(Looper.getMainLooper().getThread());
            synchronized (stallLock) {
                Handler handler = watchHandler;
                if (stalled && seq == dispatchSeq && handler != null && repeatIntervalMs > 0) {
                    handler.postDelayed(this, repeatIntervalMs);
                }
            }
        }
    };

    MonitorConfig setThresholds(int stallThresholdMs, int repeatIntervalMs) {
        this.stallThresholdMs = stallThresholdMs;
        this.repeatIntervalMs = repeatIntervalMs;
        return this;
    }

    /** Whether captured stacks are cut to the frames above the framework's own. */
    MonitorConfig setFlagEnabled(boolean enabled) {
        reporter.setEnabled(enabled);
        return this;
    }

    synchronized void start() {
        if (watchThread != null) {
            return;
        }
        watchThread = new HandlerThread("gdt-stall-watch");
        watchThread.start();
        watchHandler = new Handler(watchThread.getLooper());
        hook = LooperPrinterHook.getInstance(Looper.getMainLooper());
        hook.addListener(this);
    }

    synchronized void stop() {
        if (hook != null) {
            hook.removeListener(this);
            hook = null;
        }
        if (watchThread != null) {
            watchHandler.removeCallbacksAndMessages(null);
            watchThread.quitSafely();
            watchThread = null;
            watchHandler = null;
        }
    }

    @Override
    public void onDispatchStart() {
        synchronized (stallLock) {
            stalled = true;
            dispatchSeq++;
            Handler handler = watchHandler;
            if (handler != null) {
                handler.postDelayed(capture, stallThresholdMs);
            }
        }
    }

    @Override
    public void onDispatchEnd() {
        synchronized (stallLock) {
            stalled = false;
            Handler handler = watchHandler;
            if (handler != null) {
                handler.removeCallbacks(capture);
            }
        }
    }
}
