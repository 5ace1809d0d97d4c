package com.vivo.mobilead.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Colour helpers that never throw on bad input.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * Parses "#RRGGBB"/"#AARRGGBB" (the leading # may be left out); an empty or bad text gives
     * transparent black (0).
     */
    public static int parseColor(String color) {
        if (color == null) {
            return 0;
        }
        String text = color.trim();
        if (text.isEmpty()) {
            return 0;
        }
        if (text.charAt(0) != '#') {
            text = "#" + text;
        }
        try {
            return Color.parseColor(text);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** Sets the drawable's alpha (0..255, clamped) and hands it back. */
    public static Drawable applyAlpha(Drawable drawable, int alpha) {
        if (drawable != null) {
            drawable.setAlpha(Math.max(0, Math.min(255, alpha)));
        }
        return drawable;
    }

    /** The colour with its alpha replaced (0..255, clamped). */
    public static int applyAlpha(int color, int alpha) {
        return (Math.max(0, Math.min(255, alpha)) << 24) | (color & 0x00FFFFFF);
    }
}
