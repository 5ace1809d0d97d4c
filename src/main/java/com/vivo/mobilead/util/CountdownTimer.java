package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and resumed: it calls onTick every interval
 * with the time left, and onFinish once when none is left.
 */
public class CountdownTimer {

    public interface Callback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private final Callback callback;
    private long remaining;
    private long deadline;
    private boolean running;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            remaining = deadline - SystemClock.elapsedRealtime();
            if (remaining <= 0) {
                running = false;
                finished = true;
                remaining = 0;
                callback.onFinish();
                return;
            }
            callback.onTick(remaining);
            handler.postDelayed(this, Math.min(interval, remaining));
        }
    };

    public CountdownTimer(long duration, long interval, Callback callback) {
        this.remaining = duration;
        this.interval = interval;
        this.callback = callback;
    }

    /** Starts, or resumes after pause, with the time that was left; nothing once finished. */
    public void start() {
        if (running || finished) {
            return;
        }
        running = true;
        deadline = SystemClock.elapsedRealtime() + remaining;
        handler.post(tick);
    }

    /** Stops the countdown and keeps the time left for a later start. */
    public void pause() {
        if (running) {
            running = false;
            remaining = Math.max(0, deadline - SystemClock.elapsedRealtime());
            handler.removeCallbacks(tick);
        }
    }

    /** Stops for good: no more ticks and no onFinish. */
    public void cancel() {
        running = false;
        finished = true;
        handler.removeCallbacks(tick);
    }
}
