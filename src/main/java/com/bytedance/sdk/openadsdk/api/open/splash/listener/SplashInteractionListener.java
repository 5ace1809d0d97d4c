package com.bytedance.sdk.openadsdk.api.open.splash.listener;

import com.bytedance.sdk.openadsdk.adapter.ad.base.AbstractSplashAd;

/** The host's listener of a splash ad: shown, clicked, closed (1: skipped, 2: timed out). */
public interface SplashInteractionListener {
    void onAdShow(AbstractSplashAd ad);

    void onAdClicked(AbstractSplashAd ad);

    void onAdClosed(AbstractSplashAd ad, int closeType);
}
