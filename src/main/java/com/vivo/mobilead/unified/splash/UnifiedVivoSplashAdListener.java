package com.vivo.mobilead.unified.splash;

import com.vivo.mobilead.model.VivoAdError;

/**
 * What the media hears about its splash ad.
 */
public interface UnifiedVivoSplashAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
