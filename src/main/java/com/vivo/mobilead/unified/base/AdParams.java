package com.vivo.mobilead.unified.base;

/**
 * What the media asks for when it requests an ad of one of the unified formats.
 */
public class AdParams {
    private final String positionId;
    private String sourceAppend;
    private String wxAppId;
    private int nativeExpressWidth = -1;
    private int floorPrice;
    private int videoPolicy;
    private boolean audioFocus = true;
    private int adCount = 1;
    private com.vivo.mobilead.model.BackUrlInfo backUrlInfo;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    /** Width in dp the media gives a native express ad, -1 for none. */
    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public boolean getAudioFocus() {
        return audioFocus;
    }

    public int getAdCount() {
        return adCount;
    }

    /** Where the user returns after the ad opened another app; null when the media gave none. */
    public com.vivo.mobilead.model.BackUrlInfo getBackUrlInfo() {
        return backUrlInfo;
    }

    public static class Builder {
        private final AdParams params;

        public Builder(String positionId) {
            params = new AdParams(positionId);
        }

        public Builder setSourceAppend(String sourceAppend) {
            params.sourceAppend = sourceAppend;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            params.wxAppId = wxAppId;
            return this;
        }

        public Builder setNativeExpressWidth(int widthDp) {
            params.nativeExpressWidth = widthDp;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            params.floorPrice = floorPrice;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            params.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setAudioFocus(boolean audioFocus) {
            params.audioFocus = audioFocus;
            return this;
        }

        public Builder setAdCount(int adCount) {
            params.adCount = Math.max(1, adCount);
            return this;
        }

        public Builder setBackUrlInfo(com.vivo.mobilead.model.BackUrlInfo backUrlInfo) {
            params.backUrlInfo = backUrlInfo;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
