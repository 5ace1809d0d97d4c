package com.ss.android.downloadlib.guide.install;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView with rounded corners (the app icon of the compliance dialog). */
public class ClipImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int roundRadius;

    public ClipImageView(Context context) {
        super(context);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundRadius(int radius) {
        roundRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (roundRadius > 0) {
            clip.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            clip.addRoundRect(bounds, roundRadius, roundRadius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
