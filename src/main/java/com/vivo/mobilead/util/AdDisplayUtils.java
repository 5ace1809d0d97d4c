package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** What an ad's views show besides the ad itself. */
public final class AdDisplayUtils {

    private AdDisplayUtils() {
    }

    /** The download tip shows for ads that carry an app to download. */
    public static boolean shouldShowAdTip(AdInfo adInfo) {
        return adInfo != null && adInfo.getAdItem() != null;
    }

    /**
     * Whether the ad's clicks are reported server to server. The parsed ad data carries no such
     * mark, so this is false and the SDK reports them itself.
     */
    public static boolean isS2SAd(AdInfo adInfo) {
        return false;
    }
}
