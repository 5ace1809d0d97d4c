package com.bytedance.sdk.openadsdk.core.event;

import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * Remembers the last jump out of the SDK to another app (deep link, market, live room): which ad,
 * from which page, whether the jump was made, and when. Each caller names the jump its own way;
 * all of them record the same thing.
 */
public class AdEventLogger {
    private static final AdEventLogger INSTANCE = new AdEventLogger();

    private volatile AdModel lastModel;
    private volatile String lastTag;
    private volatile boolean lastOpened;
    private volatile long lastTime;

    public static AdEventLogger getInstance() {
        return INSTANCE;
    }

    public synchronized void record(AdModel model, String tag, boolean opened) {
        if (model == null) {
            return;
        }
        lastModel = model;
        lastTag = tag;
        lastOpened = opened;
        lastTime = SystemClock.elapsedRealtime();
    }

    public void recordOpen(AdModel model, String tag, boolean opened) {
        record(model, tag, opened);
    }

    public void report(AdModel model, String tag, boolean opened) {
        record(model, tag, opened);
    }

    public void logDeepLink(AdModel model, String tag, boolean opened) {
        record(model, tag, opened);
    }

    public void logOpenResult(AdModel model, String tag, boolean opened) {
        record(model, tag, opened);
    }

    public AdModel getLastModel() {
        return lastModel;
    }

    public String getLastTag() {
        return lastTag;
    }

    public boolean isLastOpened() {
        return lastOpened;
    }

    /** Milliseconds since the last recorded jump, or -1 without one. */
    public long getElapsedSinceLast() {
        return lastModel == null ? -1 : SystemClock.elapsedRealtime() - lastTime;
    }
}
