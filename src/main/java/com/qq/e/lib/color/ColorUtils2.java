package com.qq.e.lib.color;

import android.graphics.Color;

/**
 * Colour maths for palettes: HSL conversion, luminance, contrast and alpha.
 */
public final class ColorUtils2 {
    private ColorUtils2() {
    }

    /** Hue in [0, 360), saturation and lightness in [0, 1], written into hsl. */
    public static void rgbToHsl(int r, int g, int b, float[] hsl) {
        final float rf = r / 255f;
        final float gf = g / 255f;
        final float bf = b / 255f;
        final float max = Math.max(rf, Math.max(gf, bf));
        final float min = Math.min(rf, Math.min(gf, bf));
        final float deltaMaxMin = max - min;
        float h;
        float s;
        float l = (max + min) / 2f;
        if (max == min) {
            h = s = 0f;
        } else {
            if (max == rf) {
                h = ((gf - bf) / deltaMaxMin) % 6f;
            } else if (max == gf) {
                h = ((bf - rf) / deltaMaxMin) + 2f;
            } else {
                h = ((rf - gf) / deltaMaxMin) + 4f;
            }
            s = deltaMaxMin / (1f - Math.abs(2f * l - 1f));
        }
        h = (h * 60f) % 360f;
        if (h < 0) {
            h += 360f;
        }
        hsl[0] = Math.max(0f, Math.min(h, 360f));
        hsl[1] = Math.max(0f, Math.min(s, 1f));
        hsl[2] = Math.max(0f, Math.min(l, 1f));
    }

    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /** Relative luminance (WCAG) of an opaque colour, in [0, 1]. */
    public static double calculateLuminance(int color) {
        double r = channel(Color.red(color));
        double g = channel(Color.green(color));
        double b = channel(Color.blue(color));
        return 0.2126 * r + 0.7152 * g + 0.0722 * b;
    }

    private static double channel(int c) {
        double v = c / 255.0;
        return v < 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
    }

    /** Contrast ratio of a foreground drawn over an opaque background, 1 to 21. */
    public static double calculateContrast(int foreground, int background) {
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException("background can not be translucent");
        }
        if (Color.alpha(foreground) < 255) {
            foreground = compositeColors(foreground, background);
        }
        final double l1 = calculateLuminance(foreground) + 0.05;
        final double l2 = calculateLuminance(background) + 0.05;
        return Math.max(l1, l2) / Math.min(l1, l2);
    }

    /** foreground over background by foreground's alpha. */
    public static int compositeColors(int foreground, int background) {
        float a = Color.alpha(foreground) / 255f;
        int r = Math.round(Color.red(foreground) * a + Color.red(background) * (1 - a));
        int g = Math.round(Color.green(foreground) * a + Color.green(background) * (1 - a));
        int b = Math.round(Color.blue(foreground) * a + Color.blue(background) * (1 - a));
        return Color.argb(Color.alpha(background), r, g, b);
    }

    /**
     * The least alpha that foreground can have over background and still reach minContrastRatio,
     * or -1 when even the opaque foreground does not.
     */
    public static int calculateMinimumAlpha(int foreground, int background, float minContrastRatio) {
        int opaque = setAlphaComponent(foreground, 255);
        if (calculateContrast(opaque, background) < minContrastRatio) {
            return -1;
        }
        int min = 0;
        int max = 255;
        for (int i = 0; i < 10 && (max - min) > 1; i++) {
            int mid = (min + max) / 2;
            if (calculateContrast(setAlphaComponent(foreground, mid), background) < minContrastRatio) {
                min = mid;
            } else {
                max = mid;
            }
        }
        return max;
    }
}
