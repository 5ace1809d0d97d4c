/*
 * Turns style strings into packed ARGB colors and gradient descriptions. parseColor accepts '#'
 * hex forms of 4, 7 or 9 characters, one exact keyword that yields 0, and a functional form with
 * four numeric components between delimiters. parseGradient splits its input into an angle, which
 * parseOrientation maps to a GradientDrawable.Orientation, and one color/stop pair per '%' sign,
 * using parseColor for each color.
 */
package com.bytedance.adsdk.ugeno.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.common.decrypt_string;

public class StyleParser {
    public static int parseColor(String text) {
        // -16777216 is 0xFF000000, opaque black, used as the fallback.
        return parseColor(text, -16777216);
    }

    public static int parseColor(String text, int fallback) {
        if (TextUtils.isEmpty(text)) {
            return fallback;
        }
        if (text.equals(decrypt_string.decrypt(new int[]{38668, 120, 126, 109, 98, 127, 124, 109, 126, 105, 98, 120}))) {
            // 0 is an ARGB value with zero alpha, so the color is fully transparent.
            return 0;
        }
        // Worked example: "#f80" appends "ff", "88" and "00" after the builder's starting text,
        // giving a six-digit color string.
        if (text.charAt(0) == '#' && text.length() == 4) {
            // Short form: every digit after the leading marker is doubled
            StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{11127, 84}));
            char[] chars = text.toCharArray();
            for (int index = 1; index < chars.length; index++) {
                sb.append(chars[index]).append(chars[index]);
            }
            return Color.parseColor(sb.toString());
        } else if (text.charAt(0) == '#' && text.length() == 7) {
            // Color.parseColor reads both #RRGGBB and #AARRGGBB and throws
            // IllegalArgumentException on bad digits; the exception reaches the caller.
            return Color.parseColor(text);
        } else {
            if (text.charAt(0) == '#' && text.length() == 9) {
                return Color.parseColor(text);
            }
            if (!text.startsWith(decrypt_string.decrypt(new int[]{56429, 31, 10, 15, 12}))) {
                // Text that matches no known form returns opaque black rather than the caller's
                // fallback.
                return -16777216;
            }
            // The components lie between the first opening and first closing delimiter; if the
            // closing one is missing, indexOf yields -1 and substring throws.
            String[] split = text.substring(text.indexOf(decrypt_string.decrypt(new int[]{28748, 100})) + 1, text.indexOf(decrypt_string.decrypt(new int[]{32621, 68}))).split(decrypt_string.decrypt(new int[]{38653, 209}));
            if (split == null || split.length != 4) {
                // Any component count other than four returns the caller's fallback.
                return fallback;
            }
            // Float.parseFloat throws NumberFormatException on a non-numeric component, and each
            // channel is truncated by the int cast, so 12.7 becomes 12.
            float red = Float.parseFloat(split[0]);
            float green = Float.parseFloat(split[1]);
            float blue = Float.parseFloat(split[2]);
            float alphaFraction = Float.parseFloat(split[3]);
            // Alpha is given as a fraction and scaled to 0..255
            int alpha = (int) (alphaFraction * 255.0f + 0.5f);
            return (alpha << 24) | 0 | (((int) red) << 16) | (((int) green) << 8) | ((int) blue);
        }
    }

    public static GradientInfo parseGradient(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String startDelimiter = decrypt_string.decrypt(new int[]{45534, 246});
        // The inner text runs from just after the first opening delimiter to the last closing one,
        // so nested color functions stay inside it.
        String substring = text.substring(text.indexOf(startDelimiter) + 1, text.lastIndexOf(decrypt_string.decrypt(new int[]{49483, 98})));
        if (TextUtils.isEmpty(substring)) {
            return null;
        }
        // Each stop is expected to end in '%', so the number of '%' signs sets how many stops are
        // allocated.
        int stopCount = countChar(substring, '%');
        int separatorIndex = substring.indexOf(decrypt_string.decrypt(new int[]{47415, 27}));
        // Text before the first separator is the angle; without a separator indexOf gives -1 and
        // substring(0, -1) throws.
        String angleText = substring.substring(0, separatorIndex);
        GradientInfo gradientInfo = new GradientInfo();
        gradientInfo.orientation = parseOrientation(angleText);
        substring = substring.substring(separatorIndex + 1);
        int[] colors = new int[stopCount];
        float[] stops = new float[stopCount];
        for (int i = 0; i < stopCount; i++) {
            int stopIndex = substring.indexOf(decrypt_string.decrypt(new int[]{39214, 11}));
            String stop = substring.substring(0, stopIndex + 1).trim();
            // A stop that holds the functional color form ends its color at a closing delimiter;
            // otherwise the color ends at the first space-like separator, and the rest up to '%'
            // is the percentage.
            int colorEnd = stop.contains(decrypt_string.decrypt(new int[]{27363, 145, 132, 129, 130})) ? stop.indexOf(decrypt_string.decrypt(new int[]{49483, 98})) : stop.indexOf(decrypt_string.decrypt(new int[]{4110, 46}));
            colors[i] = parseColor(stop.substring(0, colorEnd + 1).trim());
            // The percentage becomes a fraction, so "50" gives 0.5; an unparseable number gives 0.
            stops[i] = ValueUtils.parseFloat(stop.substring(colorEnd + 1, stop.indexOf(decrypt_string.decrypt(new int[]{39214, 11}))).trim(), 0.0f) / 100.0f;
            // The '%' and the character after it are skipped before the next stop. When nothing
            // remains, the loop stops early and any unfilled slots stay 0.
            if (substring.length() <= stopIndex + 2) {
                break;
            }
            substring = substring.substring(stopIndex + 2);
        }
        gradientInfo.colors = colors;
        gradientInfo.stops = stops;
        return gradientInfo;
    }

    public static int countChar(String text, char c) {
        // Null or empty text counts 0.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int count = 0;
        for (int index = 0; index < text.length(); index++) {
            if (text.charAt(index) == c) {
                count++;
            }
        }
        return count;
    }

    public static boolean isGradient(String text) {
        // Only the prefix is checked; whether the rest parses is left to parseGradient.
        return !TextUtils.isEmpty(text) && text.startsWith(decrypt_string.decrypt(new int[]{38289, 253, 248, 255, 244, 240, 227, 188, 246, 227, 240, 245, 248, 244, 255, 229}));
    }

    public static GradientDrawable.Orientation parseOrientation(String text) {
        int angle;
        String suffix = decrypt_string.decrypt(new int[]{23847, 67, 66, 64});
        try {
            if (text.contains(suffix)) {
                // When the text contains the suffix string, its last three characters are dropped
                // and the rest is trimmed before parsing.
                angle = Integer.parseInt(text.substring(0, text.length() - 3).trim());
            } else {
                angle = Integer.parseInt(text);
            }
            // 90, 180, 270, 135 and 45 map to their own orientations; any other integer, including
            // 0, gives BOTTOM_TOP.
            return angle == 90 ? GradientDrawable.Orientation.LEFT_RIGHT : angle == 180 ? GradientDrawable.Orientation.TOP_BOTTOM : angle == 270 ? GradientDrawable.Orientation.RIGHT_LEFT : angle == 135 ? GradientDrawable.Orientation.TL_BR : angle == 45 ? GradientDrawable.Orientation.BL_TR : GradientDrawable.Orientation.BOTTOM_TOP;
        } catch (Exception unused) {
            // Unparseable angle text falls back to LEFT_RIGHT.
            return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }

    /**
     * Result of parseGradient: colors and stops are parallel arrays of the same length, and stops
     * hold fractions of 1.
     */
    public static class GradientInfo {
        public int[] colors;
        public GradientDrawable.Orientation orientation;
        public float[] stops;
    }
}
