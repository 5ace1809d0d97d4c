package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;

/**
 * The page an ad shows between its click and the app it deep-links into: the ad's landing page,
 * from which the user goes on.
 */
public class TTMiddlePageActivity extends TTWebPageActivity {

    /** An ad gets the middle page when it deep-links into an app and may open its landing page. */
    public static boolean isMiddlePageAd(AdModel ad) {
        return ad != null && !TextUtils.isEmpty(ad.getDeepLink()) && ad.isLandingOpenEnabled();
    }

    /**
     * Shows the middle page of a middle-page ad, under the app its deep link is about to open (the
     * download handler oe.z.lb calls it before the deep link); other ads get none.
     */
    public static void show(Context context, AdModel ad) {
        if (context == null || !isMiddlePageAd(ad)) {
            return;
        }
        Intent intent = new Intent(context, TTMiddlePageActivity.class);
        AdRuntimeUtils.putAdExtra(intent, ad);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }
}
