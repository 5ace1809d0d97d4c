package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;

/**
 * Which kind of ad an ad is, as far as its compliance information goes.
 */
public final class AdTypeUtil {

    private AdTypeUtil() {
    }

    /** The ad carries information about an app (name, developer, permissions). */
    public static boolean hasAppInfo(AdInfo ad) {
        return ad != null && ad.getAppInfo() != null;
    }

    /** The ad promotes an app that can be downloaded or opened. */
    public static boolean isAppAd(AdInfo ad) {
        if (!hasAppInfo(ad)) {
            return false;
        }
        AdItem item = ad.getAppInfo();
        return !TextUtils.isEmpty(item.getDownloadUrl()) || !TextUtils.isEmpty(item.getPackageName());
    }

    /** The app information may be shown: the ad has it. */
    public static boolean isValid(AdInfo ad) {
        return hasAppInfo(ad);
    }

    /** The compliance row (developer, version, privacy, permissions) is shown for app ads. */
    public static boolean shouldShowInfo(AdInfo ad) {
        return isAppAd(ad);
    }

    /** There is an introduction or a permission list to show. */
    public static boolean hasAppDetails(AdInfo ad) {
        if (!hasAppInfo(ad)) {
            return false;
        }
        AdItem item = ad.getAppInfo();
        return !TextUtils.isEmpty(item.getDesc()) || !item.getPermissions().isEmpty();
    }

    /** The ad is a feed (native) ad. */
    public static boolean isInfoFlowAd(AdInfo ad) {
        return ad != null && ad.getNativeInfo() != null;
    }
}
