package com.bytedance.sdk.openadsdk.core.config2;

/**
 * How an ad's component (a native part drawn over the ad) is shown: mode 1 shows it.
 */
public class ComponentConfig {

    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
