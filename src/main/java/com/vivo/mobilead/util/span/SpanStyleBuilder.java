package com.vivo.mobilead.util.span;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * A span that draws its text in one colour, optionally over an underline that may be dashed
 * (dash and gap lengths in px, line in its own colour).
 */
public class SpanStyleBuilder extends ReplacementSpan {
    private boolean underline;
    private Integer textColor;
    private float dashWidth;
    private float dashGap;
    private float lineOffset;
    private Integer lineColor;

    public SpanStyleBuilder setUnderline(boolean underline) {
        this.underline = underline;
        return this;
    }

    public SpanStyleBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /** Dashes of dashWidth px, lineOffset px below the baseline, dashGap px apart, in lineColor. */
    public SpanStyleBuilder setDashLine(int dashWidth, int lineOffset, int dashGap, int lineColor) {
        this.dashWidth = dashWidth;
        this.lineOffset = lineOffset;
        this.dashGap = dashGap;
        this.lineColor = lineColor;
        return this;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        int oldColor = paint.getColor();
        if (textColor != null) {
            paint.setColor(textColor);
        }
        canvas.drawText(text, start, end, x, y, paint);
        if (underline) {
            float width = paint.measureText(text, start, end);
            Paint line = new Paint(paint);
            line.setColor(lineColor != null ? lineColor : paint.getColor());
            line.setStyle(Paint.Style.STROKE);
            line.setStrokeWidth(Math.max(1f, paint.getTextSize() / 16f));
            if (dashWidth > 0 && dashGap > 0) {
                line.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0));
            }
            float lineY = y + paint.descent() / 2 + lineOffset;
            canvas.drawLine(x, lineY, x + width, lineY, line);
        }
        paint.setColor(oldColor);
    }
}
