package com.bytedance.adsdk.ugeno.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An image view with rounded corners (radius in px; 0 draws square corners).
 */
public class RoundImageView extends ImageView {
    private float radius;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            clip.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
