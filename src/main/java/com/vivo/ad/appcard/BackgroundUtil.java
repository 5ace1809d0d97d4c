package com.vivo.ad.appcard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Rounded backgrounds of the ad cards and buttons: a radius in dp and "#RRGGBB"/"#AARRGGBB"
 * colours (a colour that can't be read draws transparent).
 */
public final class BackgroundUtil {

    private BackgroundUtil() {
    }

    private static GradientDrawable rounded(Context context, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        return drawable;
    }

    public static Drawable getRoundBackground(Context context, float radiusDp, String color) {
        GradientDrawable drawable = rounded(context, radiusDp);
        drawable.setColor(ColorUtil.parseColor(color));
        return drawable;
    }

    public static Drawable createRoundBackground(Context context, float radiusDp, String color) {
        return getRoundBackground(context, radiusDp, color);
    }

    public static Drawable createRounded(Context context, float radiusDp, String color) {
        return getRoundBackground(context, radiusDp, color);
    }

    public static Drawable createRoundedBackground(Context context, float radiusDp, String color) {
        return getRoundBackground(context, radiusDp, color);
    }

    public static Drawable getCardBackground(Context context, float radiusDp, String color) {
        return getRoundBackground(context, radiusDp, color);
    }

    /** A left-to-right gradient between the two colours. */
    public static Drawable getGradientBackground(Context context, float radiusDp, String startColor, String endColor) {
        GradientDrawable drawable = rounded(context, radiusDp);
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        drawable.setColors(new int[]{ColorUtil.parseColor(startColor), ColorUtil.parseColor(endColor)});
        return drawable;
    }
}
