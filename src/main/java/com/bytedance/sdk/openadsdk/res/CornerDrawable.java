package com.bytedance.sdk.openadsdk.res;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

/**
 * The close button of the feedback header: a square of the given size in pixels with rounded
 * corners in the set colour, and a white cross on it.
 */
public class CornerDrawable extends GradientDrawable {
    protected final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CornerDrawable(int size) {
        setShape(RECTANGLE);
        setSize(size, size);
        markPaint.setColor(0xFFFFFFFF);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect b = getBounds();
        float inset = b.width() * 0.3f;
        markPaint.setStrokeWidth(Math.max(1f, b.width() / 12f));
        drawMark(canvas, b.left + inset, b.top + inset, b.right - inset, b.bottom - inset);
    }

    protected void drawMark(Canvas canvas, float l, float t, float r, float bottom) {
        canvas.drawLine(l, t, r, bottom, markPaint);
        canvas.drawLine(r, t, l, bottom, markPaint);
    }

    /** Rounds the corners by radius pixels (FeedbackLayout's name for setCornerRadius). */
    public void setRadius(int radius) {
        setCornerRadius(radius);
    }
}
