package com.bytedance.sdk.openadsdk.splash.bridge.model;

import com.bykv.vk.openvk.api.proto.Bridge;

/**
 * A loaded or rendered splash ad as the app gets it: the SDK-side bridge of the ad, which the
 * app calls to show it.
 */
public class SplashSuccessInfo {

    private final Bridge ad;

    public SplashSuccessInfo(Bridge ad) {
        this.ad = ad;
    }

    /** The ad's bridge, or null when the SDK sent none. */
    public Bridge getAd() {
        return ad;
    }
}
