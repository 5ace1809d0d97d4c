package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * View ids for views built in code, and the ad dialogs' window background.
 */
public final class DrawableUtil2 {

    private DrawableUtil2() {
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** White with 16dp rounded corners. */
    public static Drawable getDialogBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(DensityUtils.dip2px(context, 16));
        return drawable;
    }

    private static volatile com.vivo.ad.model.AdInfo lastAdInfo;

    /** Keeps the ad the last load resolved, for the views that draw it next. */
    public static void recordAdInfo(com.vivo.ad.model.AdInfo adInfo) {
        lastAdInfo = adInfo;
    }

    public static com.vivo.ad.model.AdInfo getLastAdInfo() {
        return lastAdInfo;
    }

    /** Starts fetching the ad's icon and logo into the cache (the listener, if any, hears the icon). */
    public static void preload(com.vivo.ad.model.AdInfo adInfo,
            com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback listener) {
        if (adInfo == null) {
            return;
        }
        if (!android.text.TextUtils.isEmpty(adInfo.getIconUrl())) {
            com.vivo.mobilead.util.image.ImageLoader2.getInstance().load(adInfo.getIconUrl(), listener);
        }
        if (!android.text.TextUtils.isEmpty(adInfo.getLogoUrl())) {
            com.vivo.mobilead.util.image.ImageLoader2.getInstance().load(adInfo.getLogoUrl());
        }
    }
}
