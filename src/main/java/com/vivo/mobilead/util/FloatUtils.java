package com.vivo.mobilead.util;

/** Float comparisons. */
public final class FloatUtils {
    private static final float EPSILON = 1e-6f;

    private FloatUtils() {
    }

    /** Equal within 1e-6. */
    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }
}
