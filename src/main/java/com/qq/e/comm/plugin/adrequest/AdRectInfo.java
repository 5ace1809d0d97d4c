package com.qq.e.comm.plugin.adrequest;

/** The banner slot an ad request fills, with how often (seconds) the slot refreshes its ad. */
public class AdRectInfo {
    private final int refreshInterval;

    public AdRectInfo(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }
}
