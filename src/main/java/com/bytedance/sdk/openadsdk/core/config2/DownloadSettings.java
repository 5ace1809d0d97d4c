package com.bytedance.sdk.openadsdk.core.config2;

/**
 * How an ad's download may be intercepted: type 1 lets the market take it.
 */
public class DownloadSettings {

    private int interceptType;

    public int getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(int interceptType) {
        this.interceptType = interceptType;
    }
}
