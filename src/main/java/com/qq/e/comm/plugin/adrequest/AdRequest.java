package com.qq.e.comm.plugin.adrequest;

/** One ad request as the filters and edge reports see it: the placement and the ad type asked for. */
public class AdRequest {
    private final String placementId;
    private final AdType adType;

    public AdRequest(String placementId, AdType adType) {
        this.placementId = placementId;
        this.adType = adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdType getAdType() {
        return adType;
    }
}
