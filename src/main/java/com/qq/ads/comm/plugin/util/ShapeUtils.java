package com.qq.ads.comm.plugin.util;

import android.graphics.drawable.GradientDrawable;

/** Solid rounded-rectangle backgrounds. */
public class ShapeUtils {
    /** A rectangle of the colour and alpha, with the given corner radii (top-left, top-right, bottom-right, bottom-left). */
    public static GradientDrawable roundRect(float topLeft, float topRight, float bottomRight, float bottomLeft,
                                             int color, int alpha) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
                bottomLeft, bottomLeft});
        drawable.setAlpha(alpha);
        return drawable;
    }
}
