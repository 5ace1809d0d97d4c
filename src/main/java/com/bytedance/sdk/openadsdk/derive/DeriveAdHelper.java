package com.bytedance.sdk.openadsdk.derive;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.ttderive.LottieConfig;

/**
 * Derived (Lottie) ads. The ad model carries no Lottie animation field, so no ad is one and the
 * video player takes its normal path.
 */
public class DeriveAdHelper {
    private DeriveAdHelper() {
    }

    public static boolean isLottieAd(AdModel adModel) {
        return getLottieConfig(adModel) != null;
    }

    /** The ad's animation config; null for an ad without one (every ad the model describes). */
    public static LottieConfig getLottieConfig(AdModel adModel) {
        return null;
    }
}
