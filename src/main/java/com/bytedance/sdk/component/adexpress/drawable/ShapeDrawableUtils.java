package com.bytedance.sdk.component.adexpress.drawable;

import android.graphics.drawable.GradientDrawable;

/** Builds the plain shape backgrounds of the express views (buttons, bars). */
public class ShapeDrawableUtils {

    private ShapeDrawableUtils() {
    }

    /**
     * A GradientDrawable of the given shape (GradientDrawable.RECTANGLE, OVAL, ...) filled with
     * color, or with the gradient colors when given; one radius rounds every corner, eight give the
     * corners one by one; a positive stroke width draws a border of strokeColor.
     */
    public static GradientDrawable createShape(int shape, int color, int[] radii, int[] gradientColors,
            int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        if (gradientColors != null && gradientColors.length > 1) {
            drawable.setColors(gradientColors);
        } else {
            drawable.setColor(color);
        }
        if (radii != null && radii.length == 1) {
            drawable.setCornerRadius(radii[0]);
        } else if (radii != null && radii.length == 8) {
            float[] corners = new float[8];
            for (int i = 0; i < 8; i++) {
                corners[i] = radii[i];
            }
            drawable.setCornerRadii(corners);
        }
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
