package com.qq.e.comm.plugin.net2;

import com.qq.e.comm.plugin.adrequest.AdType;

/** What an ad load is for: the ad type and the placement (or session) it serves. */
public class LoadContext {
    public final AdType adType;
    public final String posId;

    public LoadContext(AdType adType, String posId) {
        this.adType = adType;
        this.posId = posId;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getPosId() {
        return posId;
    }
}
