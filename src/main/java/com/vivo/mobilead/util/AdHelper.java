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
}
