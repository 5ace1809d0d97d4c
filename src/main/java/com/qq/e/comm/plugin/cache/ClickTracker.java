package com.qq.e.comm.plugin.cache;

import com.qq.e.comm.plugin.adconfig.AdData2;

/** Counts the clicks on one ad instance and when the last one came. */
public class ClickTracker implements Tracker {
    private int clickCount;
    private long lastClickTime;
    private AdData2 ad;

    public synchronized void track(AdData2 ad) {
        this.ad = ad;
        clickCount++;
        lastClickTime = System.currentTimeMillis();
    }

    public synchronized int getClickCount() {
        return clickCount;
    }

    public synchronized long getLastClickTime() {
        return lastClickTime;
    }

    public synchronized AdData2 getAd() {
        return ad;
    }
}
