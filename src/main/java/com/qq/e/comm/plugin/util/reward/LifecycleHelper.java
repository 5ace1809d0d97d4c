package com.qq.e.comm.plugin.util.reward;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.landing.Tickable;
import com.qq.e.comm.plugin.rewardvideo.RewardTimer;

/**
 * Drives a full-screen ad page on the main thread: every TICK_MILLIS it tells the page the time
 * since start, asks it to show once that passes the page's start, and grants the reward (once)
 * when the ad's reward duration has played. Stops on release or when the page is destroyed.
 */
public class LifecycleHelper {
    static final long TICK_MILLIS = 500L;

    private final AdData2 adData;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Tickable listener;
    private long startTime;
    private boolean shown;
    private boolean rewarded;
    private boolean released;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public LifecycleHelper(AdData2 adData) {
        this.adData = adData;
    }

    public void addListener(Tickable listener, boolean start) {
        this.listener = listener;
        if (start) {
            startTime = SystemClock.elapsedRealtime();
            handler.post(tick);
        }
    }

    void step() {
        Tickable l = listener;
        if (released || l == null || l.isDestroyed()) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        l.onTick(elapsed);
        if (!shown && elapsed >= l.getStartMillis()) {
            shown = true;
            l.tryShow(elapsed);
        }
        if (!rewarded && l instanceof RewardListener && elapsed >= RewardTimer.getDuration(adData) * 1000L) {
            rewarded = true;
            ((RewardListener) l).onReward(1);
        }
        handler.postDelayed(tick, TICK_MILLIS);
    }

    public void release() {
        released = true;
        listener = null;
        handler.removeCallbacks(tick);
    }
}
