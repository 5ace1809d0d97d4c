package com.bytedance.adsdk.ugeno.util;

/**
 * Reads template attribute text as numbers and flags, with a fallback for missing or bad text.
 */
public final class ValueUtils {
    private ValueUtils() {
    }

    public static float parseFloat(String value, float fallback) {
        if (value == null) return fallback;
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static int parseInt(String value, int fallback) {
        if (value == null) return fallback;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return fallback;
            }
        }
    }

    public static long parseLong(String value, long fallback) {
        if (value == null) return fallback;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** "true"/"false" in any case, or "1"/"0". */
    public static boolean parseBoolean(String value, boolean fallback) {
        if (value == null) return fallback;
        String v = value.trim();
        if ("true".equalsIgnoreCase(v) || "1".equals(v)) return true;
        if ("false".equalsIgnoreCase(v) || "0".equals(v)) return false;
        return fallback;
    }
}
