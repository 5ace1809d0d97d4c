package com.qq.e.comm.plugin.intersitial2.type;

import com.qq.e.comm.plugin.adconfig.InterstitialAd;

/** The kind of an interstitial ad: 2 when it carries a video, else 1 (image). */
public class InterstitialTypeResolver {

    public static int resolve(InterstitialAd ad) {
        return ad != null && ad.getVideoUrl() != null && !ad.getVideoUrl().isEmpty() ? 2 : 1;
    }
}
