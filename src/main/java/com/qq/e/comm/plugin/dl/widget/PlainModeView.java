package com.qq.e.comm.plugin.dl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A white ring of the given size; the other mode views draw on top of it. */
public class PlainModeView extends View implements ModeView {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final int size;

    public PlainModeView(Context context, int size) {
        super(context);
        this.size = size;
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, size / 20f));
    }

    protected float radius() {
        float side = Math.min(getWidth(), getHeight());
        return (side <= 0 ? size : side) / 2f - paint.getStrokeWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius(), paint);
    }

    @Override
    public void update() {
        invalidate();
    }
}
