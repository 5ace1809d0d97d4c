package com.bytedance.sdk.openadsdk.core.config2;

/**
 * How an ad's download starts: market mode 1 hands it to the app market.
 */
public class DownloadConfig {

    private int marketMode;

    public int getMarketMode() {
        return marketMode;
    }

    public void setMarketMode(int marketMode) {
        this.marketMode = marketMode;
    }
}
