package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;

/** Which URL of an ad's materials a view shows. */
public final class MaterialUrlUtil {

    private MaterialUrlUtil() {
    }

    /** The ad's icon, else its app's icon. */
    public static String getIconUrl(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        if (!TextUtils.isEmpty(adInfo.getIconUrl())) {
            return adInfo.getIconUrl();
        }
        return adInfo.getAdSpace() == null ? null : adInfo.getAdSpace().getIconUrl();
    }

    /** The app's name for the header, else the ad's title. */
    public static String getAppTitle(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        String name = adInfo.getAdItem() == null ? null : adInfo.getAdItem().getAppName();
        return TextUtils.isEmpty(name) ? adInfo.getTitle() : name;
    }

    /** The kind of the ad's material (4: video). */
    public static int getMaterialType(AdInfo adInfo) {
        if (adInfo == null) {
            return 0;
        }
        return adInfo.isVideoType() ? 4 : adInfo.getMaterialType();
    }

    /** The ad's main picture: its first native image, else its icon. */
    public static String getImageUrl(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        if (adInfo.getNativeInfo() != null && adInfo.getNativeInfo().getImages() != null
                && !adInfo.getNativeInfo().getImages().isEmpty()) {
            return adInfo.getNativeInfo().getImages().get(0);
        }
        return getIconUrl(adInfo);
    }
}
