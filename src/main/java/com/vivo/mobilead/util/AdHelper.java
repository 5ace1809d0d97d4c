package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdLayoutInfo;

import java.util.Map;

/**
 * Reads derived facts off a parsed ad.
 */
public final class AdHelper {

    private AdHelper() {
    }

    /**
     * The layout the config's strategy list holds for the ad's strategy floor, else the config's
     * default layout; null when neither exists.
     */
    public static AdLayoutInfo resolve(AdInfo adInfo, Map<Integer, AdLayoutInfo> strategyMap) {
        if (adInfo == null) {
            return null;
        }
        if (strategyMap != null) {
            AdLayoutInfo info = strategyMap.get(adInfo.getStrategyInteractType());
            if (info != null) {
                return info;
            }
        }
        return adInfo.getStrategy() == null ? null : adInfo.getStrategy().getDefaultStrategy();
    }

    /** A config that carries the ad's download text. */
    public static boolean isValid(com.vivo.ad.model.AdConfig config) {
        return config != null && !android.text.TextUtils.isEmpty(config.getExtraString());
    }

    public static String getIconUrl(AdInfo adInfo) {
        return adInfo == null ? null : adInfo.getIconUrl();
    }

    public static String getTitle(AdInfo adInfo) {
        return adInfo == null ? null : adInfo.getTitle();
    }

    /**
     * The colour the ad asks for its button ("#RRGGBB"). The parsed ad data holds no such colour,
     * so this is null and the cards draw their default button.
     */
    public static String getButtonColor(AdInfo adInfo) {
        return null;
    }

    /** 1 when the advertised app is installed, else 0. */
    public static int getAppStatus(android.content.Context context, AdInfo adInfo) {
        return adInfo != null && adInfo.getAdItem() != null
                && PromoteUtil.isAppInstalled(context, adInfo.getAdItem().getPackageName()) ? 1 : 0;
    }

    /** The text of the ad page's download button: the ad's button text. */
    public static String getDownloadBtnText(android.content.Context context, AdInfo adInfo) {
        return adInfo == null ? null : adInfo.getButtonText();
    }

    /** Whether the ad's action button gets its animated component (the config's feature flag). */
    public static boolean isComponentEnabled(AdInfo adInfo) {
        return adInfo != null && adInfo.getStrategy() != null && adInfo.getStrategy().isFeatureEnabled();
    }

    public static String getAdLogoUrl(AdInfo adInfo) {
        return adInfo == null ? null : adInfo.getLogoUrl();
    }

    /** The template's background colour: dark grey (the ad data carries no colour of its own). */
    public static int getBackgroundColor(AdInfo adInfo) {
        return android.graphics.Color.parseColor("#CC000000");
    }
}
