package com.bytedance.sdk.openadsdk.res;

import android.graphics.Canvas;
import android.graphics.RectF;

/** The refresh button of the feedback header: the rounded square of CornerDrawable with an open white ring. */
public class CornerStateDrawable extends CornerDrawable {
    private final RectF arc = new RectF();

    public CornerStateDrawable(int size) {
        super(size);
    }

    @Override
    protected void drawMark(Canvas canvas, float l, float t, float r, float bottom) {
        arc.set(l, t, r, bottom);
        canvas.drawArc(arc, -60f, 300f, false, markPaint);
    }
}
