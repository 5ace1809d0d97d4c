package com.qq.e.comm.plugin.dl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

/** The ring of the active mode: each update advances a highlighted arc by a twelfth of a turn. */
public class ActiveModeView extends PlainModeView {

    private final RectF bounds = new RectF();
    private int step;

    public ActiveModeView(Context context, int size) {
        super(context, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        bounds.set(cx - r, cy - r, cx + r, cy + r);
        int color = paint.getColor();
        paint.setColor(0xFF3185FC);
        canvas.drawArc(bounds, -90 + step * 30, 90, false, paint);
        paint.setColor(color);
    }

    @Override
    public void update() {
        step = (step + 1) % 12;
        super.update();
    }

    int getStep() {
        return step;
    }
}
