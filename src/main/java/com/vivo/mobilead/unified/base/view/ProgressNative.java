package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.touch.DynamicCondition;

/** The bar of a ProgressView: its width filled in its colour up to the progress (0 to 1). */
public class ProgressNative extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private int clickArea;
    private ViewBase viewBase;
    private DynamicCondition dynamicCondition;

    public ProgressNative(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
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

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
