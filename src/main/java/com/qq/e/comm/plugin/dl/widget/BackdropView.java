package com.qq.e.comm.plugin.dl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** The translucent dark disc drawn behind a mode view (size x size). */
public class BackdropView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public BackdropView(Context context, int size) {
        super(context);
        this.size = size;
        paint.setColor(0x80000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        if (r <= 0) {
            r = size / 2f;
        }
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
