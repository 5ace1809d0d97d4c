package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and resumed: onTick every interval with the
 * time left, then onFinish. CountDownTimer2 hands both to a CountDownListener.
 */
public abstract class CountDownHelper {
    /** Hears a countdown's ticks and its end. */
    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onCountdownFinish();
    }

    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private long endTime;
    private boolean running;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                finished = true;
                remaining = 0;
                onFinish();
                return;
            }
            onTick(left);
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        this.remaining = millisInFuture;
        this.interval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public void onFinish() {
    }

    /** Starts (or restarts) the countdown from the time left. */
    public synchronized void start() {
        if (finished) {
            return;
        }
        if (running) {
            remaining = Math.max(0, endTime - SystemClock.elapsedRealtime());
        }
        running = true;
        endTime = SystemClock.elapsedRealtime() + remaining;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    /** Stops ticking and keeps the time left. */
    public synchronized void pause() {
        if (running) {
            running = false;
            remaining = Math.max(0, endTime - SystemClock.elapsedRealtime());
            handler.removeCallbacks(tick);
        }
    }

    public synchronized void resume() {
        if (!running && !finished) {
            start();
        }
    }

    /** Stops for good; no further ticks and no onFinish. */
    public synchronized void cancel() {
        running = false;
        finished = true;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }

    /** A countdown that hands its ticks and end to a listener. */
    public static class CountDownTimer2 extends CountDownHelper {
        private volatile CountDownListener listener;

        public CountDownTimer2(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void setListener(CountDownListener listener) {
            this.listener = listener;
        }

        public void stop() {
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            CountDownListener l = listener;
            if (l != null) {
                l.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            CountDownListener l = listener;
            if (l != null) {
                l.onCountdownFinish();
            }
        }
    }
}
