package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.model.VivoAdError;

/**
 * What the media hears about its reward video ad.
 */
public interface UnifiedVivoRewardVideoAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    /** The user watched enough of the video to earn the reward. */
    void onRewardVerify();
}
