package com.qq.e.comm.plugin.runtime.component;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.cache.Tracker;

/** Holds the ad of a request while the full-screen ad activity it launched shows it. */
public class AdHolder implements Tracker {
    private volatile AdData2 ad;

    public void bind(AdData2 ad) {
        this.ad = ad;
    }

    public AdData2 getAd() {
        return ad;
    }
}
