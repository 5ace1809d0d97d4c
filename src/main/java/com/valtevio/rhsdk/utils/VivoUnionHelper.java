package com.valtevio.rhsdk.utils;

import android.app.Activity;

import com.valtevio.rhsdk.YDLogger;

/**
 * Helpers of the vivo channel around a login.
 */
public class VivoUnionHelper {
    /** The tip shown after login (the game's health notice). */
    public static final String ANTI_TIPS_STRING = "yd_anti_addiction_tips";

    /**
     * Orders of this account that were paid but not delivered. The vivo channel here makes no
     * orders itself (its pay only checks login and network), so there is nothing to deliver.
     */
    public static void queryMissOrderResult(String openId) {
        YDLogger.getInstance().i("missed orders of " + openId + ": none");
    }

    /**
     * Shows the game's health notice after a login (isSkip: the login had no account).
     */
    public static void toastAntiTips(Activity activity, boolean isSkip) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ResourceHelper.showTip(activity, ANTI_TIPS_STRING);
    }
}
