package com.bytedance.sdk.openadsdk.core.monitor;

import android.os.SystemClock;

/** Counts the splash ads shown in this process and when the last one was shown. */
public final class SplashMonitor {

    private static final SplashMonitor INSTANCE = new SplashMonitor();

    private int showCount;
    private long lastShowTime;

    public static SplashMonitor getInstance() {
        return INSTANCE;
    }

    /** A splash ad is on screen. */
    public synchronized void onShow() {
        showCount++;
        lastShowTime = SystemClock.elapsedRealtime();
    }

    public synchronized int getShowCount() {
        return showCount;
    }

    /** elapsedRealtime of the last show, 0 before the first. */
    public synchronized long getLastShowTime() {
        return lastShowTime;
    }
}
