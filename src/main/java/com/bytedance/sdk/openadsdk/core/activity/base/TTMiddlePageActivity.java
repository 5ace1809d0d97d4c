package com.bytedance.sdk.openadsdk.core.activity.base;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The page an ad shows between its click and the app it deep-links into: the ad's landing page,
 * from which the user goes on.
 */
public class TTMiddlePageActivity extends TTWebPageActivity {

    /** An ad gets the middle page when it deep-links into an app and may open its landing page. */
    public static boolean isMiddlePageAd(AdModel ad) {
        return ad != null && !TextUtils.isEmpty(ad.getDeepLink()) && ad.isLandingOpenEnabled();
    }
}
