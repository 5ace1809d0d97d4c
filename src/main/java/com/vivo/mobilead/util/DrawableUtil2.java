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
}
