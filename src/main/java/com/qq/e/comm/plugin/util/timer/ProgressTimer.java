package com.qq.e.comm.plugin.util.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.plugin.adconfig.AdData2;

/**
 * Counts the milliseconds an ad has shown on the main thread and tells the listener every
 * TICK_MILLIS, until the listener's cap or stop(). When the timer is not independent, the ad's
 * player reports progress instead and start only tells the listener that it started.
 */
public class ProgressTimer {
    static final long TICK_MILLIS = 100L;

    private final AdData2 adData;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressListener listener;
    private long startTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ProgressListener l = listener;
            if (!running || l == null) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            if (elapsed >= l.getMaxProgress()) {
                l.onProgress(l.getMaxProgress());
                running = false;
                return;
            }
            l.onProgress(elapsed);
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    public ProgressTimer(AdData2 adData) {
        this.adData = adData;
    }

    public void start(ProgressListener listener, boolean independent) {
        this.listener = listener;
        if (listener == null) {
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        listener.onStart(0);
        if (independent) {
            running = true;
            handler.post(tick);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
