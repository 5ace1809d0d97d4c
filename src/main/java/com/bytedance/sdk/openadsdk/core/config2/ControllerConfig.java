package com.bytedance.sdk.openadsdk.core.config2;

/**
 * Switches for how the advertised app's download is controlled (automatic open and market hand-off).
 */
public class ControllerConfig {

    private boolean enableAh;
    private boolean enableAm;

    public boolean isEnableAh() {
        return enableAh;
    }

    public void setEnableAh(boolean enableAh) {
        this.enableAh = enableAh;
    }

    public boolean isEnableAm() {
        return enableAm;
    }

    public void setEnableAm(boolean enableAm) {
        this.enableAm = enableAm;
    }
}
