package com.qq.e.dl.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Shapes drawn on a canvas.
 */
public final class CanvasUtil {
    private CanvasUtil() {
    }

    /**
     * A rectangle from (left, 0) to (right, bottom) with its own radius per corner: top-left,
     * top-right, bottom-left, bottom-right.
     */
    public static void drawRoundRect(Canvas canvas, Paint paint, float right, float bottom, float left,
                                     float topLeft, float topRight, float bottomLeft, float bottomRight) {
        if (right <= left || bottom <= 0) {
            return;
        }
        Path path = new Path();
        float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        path.addRoundRect(new RectF(left, 0, right, bottom), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
