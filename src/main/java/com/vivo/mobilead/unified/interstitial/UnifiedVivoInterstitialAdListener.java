package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.model.VivoAdError;

/**
 * What the media hears about its interstitial ad.
 */
public interface UnifiedVivoInterstitialAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
