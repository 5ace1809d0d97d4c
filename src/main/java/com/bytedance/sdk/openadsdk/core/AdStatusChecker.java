package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * Checks whether an ad can be shown for a kind of placement (7 full screen, 8 reward video): 200
 * when it can, otherwise the SDK's error code for an invalid ad.
 */
public class AdStatusChecker {
    public static final int OK = 200;

    private AdStatusChecker() {
    }

    public static int check(AdModel adModel, int adType) {
        if (adModel == null || adModel.isInvalid()) {
            return AdErrorCodes.AD_INVALID;
        }
        return adModel.isValidAd() ? OK : AdErrorCodes.AD_INVALID;
    }
}
