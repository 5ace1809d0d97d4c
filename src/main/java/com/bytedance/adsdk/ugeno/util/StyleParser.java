package com.bytedance.adsdk.ugeno.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.common.decrypt_string;

public class StyleParser {
    /**
     * The fallback -16777216 is 0xFF000000, opaque black.
     */
    public static int parseColor(String str) {
        return parseColor(str, -16777216);
    }

    /**
     * The fallback is returned only for empty input or a component count other than four. Any
     * other unrecognised text gives opaque black. Bad hex digits make Color.parseColor throw
     * IllegalArgumentException, and bad numbers make Float.parseFloat throw NumberFormatException.
     */
    public static int parseColor(String str, int i) {
        if (TextUtils.isEmpty(str)) {
            return i;
        }
        // This one keyword maps to 0, which is fully transparent.
        if (str.equals(decrypt_string.decrypt(new int[]{38668, 120, 126, 109, 98, 127, 124, 109, 126, 105, 98, 120}))) {
            return 0;
        }
        if (str.charAt(0) == '#' && str.length() == 4) {
            // Short form: every digit after the leading marker is doubled
            StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{11127, 84}));
            // For example "#1f3" contributes the digits "11ff33" after the prefix.
            char[] chars = str.toCharArray();
            for (int index = 1; index < chars.length; index++) {
                sb.append(chars[index]).append(chars[index]);
            }
            return Color.parseColor(sb.toString());
        } else if (str.charAt(0) == '#' && str.length() == 7) {
            return Color.parseColor(str);
        } else {
            // The nine-character form carries alpha first, #AARRGGBB.
            if (str.charAt(0) == '#' && str.length() == 9) {
                return Color.parseColor(str);
            }
            if (!str.startsWith(decrypt_string.decrypt(new int[]{56429, 31, 10, 15, 12}))) {
                return -16777216;
            }
            // Takes the text between the first opening and the first closing delimiter. It must
            // split into exactly three channels plus alpha.
            String[] split = str.substring(str.indexOf(decrypt_string.decrypt(new int[]{28748, 100})) + 1, str.indexOf(decrypt_string.decrypt(new int[]{32621, 68}))).split(decrypt_string.decrypt(new int[]{38653, 209}));
            if (split == null || split.length != 4) {
                return i;
            }
            float parseFloat = Float.parseFloat(split[0]);
            float parseFloat2 = Float.parseFloat(split[1]);
            float parseFloat3 = Float.parseFloat(split[2]);
            float parseFloat4 = Float.parseFloat(split[3]);
            // Alpha is given as a fraction and scaled to 0..255
            int i2 = (int) (parseFloat4 * 255.0f + 0.5f);
            // Channel values are truncated toward zero, so 12.9 becomes 12.
            return (i2 << 24) | 0 | (((int) parseFloat) << 16) | (((int) parseFloat2) << 8) | ((int) parseFloat3);
        }
    }

    /**
     * Returns null for empty input or empty text between the delimiters. The part before the first
     * separator is the angle, and each later stop is a colour followed by a position. A position
     * of 50 becomes 0.5.
     */
    public static GradientInfo parseGradient(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String startDelimiter = decrypt_string.decrypt(new int[]{45534, 246});
        String substring = str.substring(str.indexOf(startDelimiter) + 1, str.lastIndexOf(decrypt_string.decrypt(new int[]{49483, 98})));
        if (TextUtils.isEmpty(substring)) {
            return null;
        }
        // The stop count equals the number of '%' characters, so every stop must carry a
        // percentage. If fewer stops are parsed, the remaining entries stay colour 0 and position
        // 0.0.
        int countChar = countChar(substring, '%');
        int separatorIndex = substring.indexOf(decrypt_string.decrypt(new int[]{47415, 27}));
        String substring2 = substring.substring(0, separatorIndex);
        GradientInfo gradientInfo = new GradientInfo();
        gradientInfo.orientation = parseOrientation(substring2);
        substring = substring.substring(separatorIndex + 1);
        int[] iArr = new int[countChar];
        float[] fArr = new float[countChar];
        for (int i = 0; i < countChar; i++) {
            int stopIndex = substring.indexOf(decrypt_string.decrypt(new int[]{39214, 11}));
            String substring3 = substring.substring(0, stopIndex + 1).trim();
            // When the stop holds a function-style colour, the colour ends at its closing
            // delimiter. Otherwise it ends at the first plain separator.
            int indexOf = substring3.contains(decrypt_string.decrypt(new int[]{27363, 145, 132, 129, 130})) ? substring3.indexOf(decrypt_string.decrypt(new int[]{49483, 98})) : substring3.indexOf(decrypt_string.decrypt(new int[]{4110, 46}));
            iArr[i] = parseColor(substring3.substring(0, indexOf + 1).trim());
            fArr[i] = ValueUtils.parseFloat(substring3.substring(indexOf + 1, substring3.indexOf(decrypt_string.decrypt(new int[]{39214, 11}))).trim(), 0.0f) / 100.0f;
            // The +2 skips the stop terminator and the one character after it. The loop ends once
            // nothing follows.
            if (substring.length() <= stopIndex + 2) {
                break;
            }
            substring = substring.substring(stopIndex + 2);
        }
        gradientInfo.colors = iArr;
        gradientInfo.stops = fArr;
        return gradientInfo;
    }

    /**
     * Returns 0 for null or empty text.
     */
    public static int countChar(String str, char c) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int i = 0;
        for (int i2 = 0; i2 < str.length(); i2++) {
            if (str.charAt(i2) == c) {
                i++;
            }
        }
        return i;
    }

    public static boolean isGradient(String str) {
        return !TextUtils.isEmpty(str) && str.startsWith(decrypt_string.decrypt(new int[]{38289, 253, 248, 255, 244, 240, 227, 188, 246, 227, 240, 245, 248, 244, 255, 229}));
    }

    /**
     * The angles 90, 180, 270, 135 and 45 map to fixed orientations. Any other integer gives
     * BOTTOM_TOP, while unparseable text gives LEFT_RIGHT.
     */
    public static GradientDrawable.Orientation parseOrientation(String str) {
        int parseInt;
        String suffix = decrypt_string.decrypt(new int[]{23847, 67, 66, 64});
        try {
            if (str.contains(suffix)) {
                // Drops the last three characters, the length of the suffix, before parsing.
                parseInt = Integer.parseInt(str.substring(0, str.length() - 3).trim());
            } else {
                parseInt = Integer.parseInt(str);
            }
            return parseInt == 90 ? GradientDrawable.Orientation.LEFT_RIGHT : parseInt == 180 ? GradientDrawable.Orientation.TOP_BOTTOM : parseInt == 270 ? GradientDrawable.Orientation.RIGHT_LEFT : parseInt == 135 ? GradientDrawable.Orientation.TL_BR : parseInt == 45 ? GradientDrawable.Orientation.BL_TR : GradientDrawable.Orientation.BOTTOM_TOP;
        } catch (Exception unused) {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }

    public static class GradientInfo {
        public int[] colors;
        public GradientDrawable.Orientation orientation;
        public float[] stops;
    }
}
