package com.vivo.mobilead.nativead;

/**
 * What the media asks for when it requests native ads: its ad position and how many ads.
 */
public class NativeAdParams {
    private final String positionId;
    private final int adCount;

    public NativeAdParams(String positionId, int adCount) {
        this.positionId = positionId;
        this.adCount = Math.max(1, adCount);
    }

    public String getPositionId() {
        return positionId;
    }

    public int getAdCount() {
        return adCount;
    }
}
