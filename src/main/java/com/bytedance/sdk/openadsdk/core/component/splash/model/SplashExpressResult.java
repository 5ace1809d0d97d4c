package com.bytedance.sdk.openadsdk.core.component.splash.model;

import com.bytedance.sdk.openadsdk.core.component.splash.display.SplashExpressAdView;

/** A rendered splash ad that the host shows: its view, whether it was preloaded, and its compliance bar flag. */
public class SplashExpressResult {

    private final boolean preloaded;
    private final SplashExpressAdView splashAd;
    private boolean complianceBarEnabled;

    public SplashExpressResult(boolean preloaded, SplashExpressAdView splashAd) {
        this.preloaded = preloaded;
        this.splashAd = splashAd;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public SplashExpressAdView getSplashAd() {
        return splashAd;
    }

    public boolean isComplianceBarEnabled() {
        return complianceBarEnabled;
    }

    public void setComplianceBarEnabled(boolean complianceBarEnabled) {
        this.complianceBarEnabled = complianceBarEnabled;
    }
}
