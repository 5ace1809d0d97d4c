package com.ralnevan.insight.anr;

import android.os.Handler;
import android.os.HandlerThread;

/** Runs AnrManager's check every second on its own thread until stopped; resume checks at once. */
public final class Watchdog {
    static final long INTERVAL_MS = 1000L;
    private final AnrManager manager;
    private final HandlerThread thread;
    private final Handler handler;
    private volatile boolean stopped;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            try {
                manager.reportAnr();
            } catch (Throwable ignored) {
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public Watchdog(AnrManager manager) {
        this.manager = manager;
        thread = new HandlerThread("insight-anr");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.postDelayed(check, INTERVAL_MS);
    }

    public void resume() {
        if (!stopped) {
            handler.removeCallbacks(check);
            handler.post(check);
        }
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacks(check);
        thread.quitSafely();
    }
}
