package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** Whether clicks on an ad count. */
public final class ClickUtils {

    private ClickUtils() {
    }

    /** The whole card takes clicks only when the ad says it is clickable. */
    public static boolean isClickable(AdInfo adInfo) {
        return adInfo != null && adInfo.isClickable();
    }
}
