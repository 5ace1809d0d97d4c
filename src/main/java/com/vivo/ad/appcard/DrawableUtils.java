package com.vivo.ad.appcard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;

/** Rounded backgrounds of the ending card's buttons. */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** A rounded rectangle (radius in dp) filled with color. */
    public static Drawable createRoundRect(Context context, int radiusDp, String color) {
        return BackgroundUtil.createRoundBackground(context, radiusDp, color);
    }

    /** A rounded rectangle (radius in dp) filled with fillColor and outlined strokeDp wide in strokeColor. */
    public static Drawable createStrokeRoundRect(Context context, int radiusDp, String fillColor, String strokeColor,
            float strokeDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        drawable.setColor(ColorUtil.parseColor(fillColor));
        drawable.setStroke(Math.max(1, DensityUtils.dip2px(context, strokeDp)), ColorUtil.parseColor(strokeColor));
        return drawable;
    }
}
