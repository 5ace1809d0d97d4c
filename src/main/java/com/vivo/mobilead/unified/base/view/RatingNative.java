package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.touch.DynamicCondition;

/**
 * The star row of a RatingView: five stars of ratingWidth x ratingHeight px, ratingDivider px
 * apart, filled up to the rating (0 to 5). Mode 1 fills a star's fraction; any other mode rounds
 * the rating to half stars.
 */
public class RatingNative extends View {
    private static final int STARS = 5;
    private static final int FILLED = Color.parseColor("#FFB400");
    private static final int EMPTY = Color.parseColor("#D9D9D9");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int ratingWidth;
    private int ratingHeight;
    private int ratingDivider;
    private int ratingMode = 1;
    private float rating;
    private int clickArea;
    private ViewBase viewBase;
    private DynamicCondition dynamicCondition;

    public RatingNative(Context context) {
        super(context);
    }

    public void setViewBase(ViewBase viewBase) {
        this.viewBase = viewBase;
    }

    public void setDynamicCondition(DynamicCondition condition) {
        this.dynamicCondition = condition;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public void setRatingWidth(int ratingWidth) {
        this.ratingWidth = ratingWidth;
        requestLayout();
    }

    public void setRatingHeight(int ratingHeight) {
        this.ratingHeight = ratingHeight;
        requestLayout();
    }

    public void setRatingDivider(int ratingDivider) {
        this.ratingDivider = ratingDivider;
        requestLayout();
    }

    public void setRatingMode(int ratingMode) {
        this.ratingMode = ratingMode;
        invalidate();
    }

    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(STARS, rating));
        invalidate();
    }

    /** The filled share (0 to 1) of star index. */
    float fillOf(int index) {
        float shown = ratingMode == 1 ? rating : Math.round(rating * 2) / 2f;
        return Math.max(0f, Math.min(1f, shown - index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = STARS * ratingWidth + (STARS - 1) * ratingDivider + getPaddingLeft() + getPaddingRight();
        int height = ratingHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ratingWidth <= 0 || ratingHeight <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < STARS; i++) {
            buildStar(left, top);
            paint.setColor(EMPTY);
            canvas.drawPath(star, paint);
            float fill = fillOf(i);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + ratingWidth * fill, top + ratingHeight);
                paint.setColor(FILLED);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
            left += ratingWidth + ratingDivider;
        }
    }

    private void buildStar(float left, float top) {
        star.reset();
        float cx = left + ratingWidth / 2f;
        float cy = top + ratingHeight / 2f;
        float outer = Math.min(ratingWidth, ratingHeight) / 2f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
