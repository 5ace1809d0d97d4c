package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * A countdown trigger for template widgets: once started it ticks every interval seconds and,
 * after countdown ticks, tells its listener once with its type (1: the first timer, 2: the second
 * timer, which counts with the second interval and countdown). stop() pauses the count and
 * start() goes on from where it stopped. The trigger configs and the SDK settings are kept as
 * given; their keys are hidden text, so the timer itself reads nothing from them.
 */
public class TriggerMonitor {
    public interface Listener {
        void onTrigger(int type);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int type;
    private final JSONObject settings;
    private float interval = 1f;
    private int countdown;
    private float secondInterval = 1f;
    private int secondCountdown;
    private JSONObject config;
    private JSONObject firstConfig;
    private JSONObject nextConfig;
    private Listener listener;
    private int remaining = -1;
    private boolean running;
    private boolean fired;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            remaining--;
            if (remaining <= 0) {
                running = false;
                fired = true;
                Listener l = listener;
                if (l != null) {
                    l.onTrigger(type);
                }
                return;
            }
            handler.postDelayed(this, intervalMillis());
        }
    };

    public TriggerMonitor(Context context, int type, JSONObject settings) {
        this.type = type;
        this.settings = settings;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setInterval(float seconds) {
        this.interval = seconds;
    }

    public void setCountdown(int count) {
        this.countdown = count;
    }

    public void setSecondInterval(float seconds) {
        this.secondInterval = seconds;
    }

    public void setSecondCountdown(int count) {
        this.secondCountdown = count;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public void setFirstConfig(JSONObject config) {
        this.firstConfig = config;
    }

    public void setNextConfig(JSONObject config) {
        this.nextConfig = config;
    }

    /** Starts or goes on counting; does nothing once the trigger has fired or while it runs. */
    public void start() {
        if (running || fired) {
            return;
        }
        if (remaining < 0) {
            remaining = Math.max(1, type == 2 ? secondCountdown : countdown);
        }
        running = true;
        handler.postDelayed(tick, intervalMillis());
    }

    /** Pauses counting. */
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private long intervalMillis() {
        float seconds = type == 2 ? secondInterval : interval;
        return Math.max(1L, (long) (seconds * 1000));
    }
}
