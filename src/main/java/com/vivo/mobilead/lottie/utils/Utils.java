package com.vivo.mobilead.lottie.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

/** Matrix and path helpers of the animations. */
public final class Utils {
    private static final float INV_SQRT_2 = (float) (Math.sqrt(2) / 2.0);

    private Utils() {
    }

    /** Whether the matrix collapses an axis (scales it to 0), so nothing drawn with it shows. */
    public static boolean hasZeroScaleAxis(Matrix matrix) {
        float[] points = {0f, 0f, 1f, 0f, 0f, 1f};
        matrix.mapPoints(points);
        boolean xCollapsed = points[2] == points[0] && points[3] == points[1];
        boolean yCollapsed = points[4] == points[0] && points[5] == points[1];
        return xCollapsed || yCollapsed;
    }

    /** The matrix's scale: how long a unit diagonal of length 1 becomes. */
    public static float getScale(Matrix matrix) {
        float[] points = {0f, 0f, INV_SQRT_2, INV_SQRT_2};
        matrix.mapPoints(points);
        float dx = points[2] - points[0];
        float dy = points[3] - points[1];
        return (float) Math.hypot(dx, dy);
    }

    /**
     * Cuts path down to the part from start to end (fractions 0..1 of its length), shifted by
     * offset (a fraction too); a part that runs over the end wraps to the path's start.
     */
    public static void applyTrimPathIfNeeded(Path path, float start, float end, float offset) {
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        if (length < 1f || Math.abs(end - start - 1f) < 0.01f) {
            return;
        }
        float from = length * Math.min(start, end) + offset * length;
        float to = length * Math.max(start, end) + offset * length;
        if (from >= length && to >= length) {
            from = floorMod(from, length);
            to = floorMod(to, length);
        }
        if (from < 0) {
            from = floorMod(from, length);
        }
        if (to < 0) {
            to = floorMod(to, length);
        }
        if (from == to) {
            path.reset();
            return;
        }
        if (from > to) {
            from -= length;
        }
        Path trimmed = new Path();
        measure.getSegment(from, to, trimmed, true);
        if (to > length) {
            Path wrapped = new Path();
            measure.getSegment(0, to % length, wrapped, true);
            trimmed.addPath(wrapped);
        } else if (from < 0) {
            Path wrapped = new Path();
            measure.getSegment(length + from, length, wrapped, true);
            trimmed.addPath(wrapped);
        }
        path.set(trimmed);
    }

    private static float floorMod(float x, float y) {
        return x - y * (float) Math.floor(x / y);
    }
}
