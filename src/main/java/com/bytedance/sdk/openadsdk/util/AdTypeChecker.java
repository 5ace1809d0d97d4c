package com.bytedance.sdk.openadsdk.util;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * What kind of ad a model is, by its image mode: 2 small, 3 large, 4 group and 16 vertical image;
 * 5 and 15 video; 166 live. A null model is none of them.
 */
public final class AdTypeChecker {

    private AdTypeChecker() {
    }

    public static boolean isImageAd(AdModel ad) {
        if (ad == null) {
            return false;
        }
        int mode = ad.getImageMode();
        return mode == 2 || mode == 3 || mode == 4 || mode == 16;
    }

    public static boolean isVideoAd(AdModel ad) {
        return AdModel.isVideoAd(ad);
    }

    /** The ad has no image mode, so it shows nothing of its own. */
    public static boolean isBlankType(AdModel ad) {
        return ad != null && ad.getImageMode() == 0;
    }

    public static boolean isValidType(AdModel ad) {
        return ad != null && ad.getImageMode() > 0;
    }

    /** A live-stream ad. */
    public static boolean isSpecialAd(AdModel ad) {
        return ad != null && (ad.getImageMode() == 166 || ad.getAdStyle() == 166);
    }

    /** A full-screen or reward ad needs a video or a playable page. */
    public static boolean isEligible(AdModel ad) {
        return isVideoAd(ad) || (ad != null && ad.isPlayable());
    }

    /** The video starts as soon as it can, without waiting for the view. */
    public static boolean isImmediatePlay(AdModel ad) {
        return ad != null && ad.getAutoPlayFlag() == 1;
    }

    /** The video plays again from the start when it ends. */
    public static boolean isLoopAd(AdModel ad) {
        return ad != null && ad.getVideoEndInfo() != null && ad.getVideoEndInfo().getType() == 1;
    }

    /** The ad has feedback (dislike) options to offer. */
    public static boolean isFeedbackEnabled(AdModel ad) {
        return ad != null && ad.getDislikeGroup() != null;
    }
}
