/*
 * Draws a horizontal progress bar: a full-width background rectangle with a fill over it whose
 * width is progress over maxProgress of the view width. setCornerRadius can clip the view to
 * rounded corners, setGradientColors can give the fill a gradient shader, and setRounded rounds
 * the fill's leading end while the bar is partly filled. setProgress and setFillColor request a
 * redraw, while the other setters only store values that onDraw reads on the next draw.
 */
package com.qq.e.comm.plugin.dialog2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.graphics.factory.ShaderFactory;
import com.qq.e.dl.util.CanvasUtil;

import java.util.Arrays;

public class RoundedProgressBar extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int maxProgress = 100;
    private Shader shader;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    /**
     * These colour specs are passed to ShaderFactory, and the shader is built from them once, on
     * the first draw after they are set.
     */
    private Object[] gradientColors;
    private boolean rounded = false;
    /**
     * Null until setCornerRadius is called. It holds eight values, one x/y pair per corner, as
     * Path.addRoundRect expects.
     */
    private float[] cornerRadii;

    public RoundedProgressBar(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        backgroundPaint.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{30842,89,30,66,30,66,30,66})));
        fillPaint.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{53490,209,193,195,202,199,180,177})));
    }

    private void drawProgress(Canvas canvas, float progressWidth, float height) {
        // A partial bar gets a rounded right end.
        if (rounded && progress > 0 && progress < 100) {
            // The corner radius is half the height, which makes a semicircular end. At 0 or 100 a
            // plain rectangle is drawn instead.
            float radiusX = height / 2f;
            CanvasUtil.drawRoundRect(canvas, fillPaint, progressWidth, height, 0, 0, radiusX, 0, radiusX);
        } else {
            drawRect(canvas, progressWidth, height, fillPaint);
        }
    }

    private void drawRect(Canvas canvas, final float width, final float height, Paint color) {
        bounds.set(0, 0, width, height);
        canvas.drawRect(bounds, color);
    }

    public void setCornerRadius(final float corner) {
        if (cornerRadii == null) {
            cornerRadii = new float[8];
        }
        // Every corner gets the same radius.
        Arrays.fill(cornerRadii, corner);
    }

    public void setProgress(int progress) {
        // A repeated value returns early with no redraw. The clamp uses 0 and 100 as its bounds,
        // not maxProgress.
        if (progress == this.progress) {
            return;
        }
        if (progress <= 0) {
            this.progress = 0;
        } else if (progress >= 100) {
            this.progress = 100;
        } else {
            this.progress = progress;
        }
        postInvalidate();
    }

    public void setRounded(boolean rounded) {
        this.rounded = rounded;
    }

    /** The layout's name for setGradientColors. */
    public void setColors(Object[] gradientColors) {
        setGradientColors(gradientColors);
    }

    public void setGradientColors(Object[] gradientColors) {
        this.gradientColors = gradientColors;
    }

    public void setFillColor(int fillColor) {
        this.fillPaint.setColor(fillColor);
        this.postInvalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // Takes effect on the next draw, since no redraw is requested.
        this.maxProgress = maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();

        bounds.set(0, 0, width, height);
        if (cornerRadii != null) {
            // Clipping to the rounded rectangle cuts both the background and the fill at the
            // corners.
            clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }

        super.onDraw(canvas);
        if (progress >= 0) {
            // For example, progress 50 with maxProgress 200 and a 300px width gives a 75px fill.
            final float progressWidth = ((float) progress) / maxProgress * width;
            // The shader is sized to the whole bar, not the fill, and is built only once, so it
            // keeps the width and height of the first draw that creates it.
            if (gradientColors != null && shader == null) {
                shader = ShaderFactory.createShader(gradientColors, width, height);
                fillPaint.setShader(shader);
            }
            // The background covers the whole bar first so that the fill paints over it.
            drawRect(canvas, width, height, backgroundPaint);
            drawProgress(canvas, progressWidth, height);
        }
        // addRoundRect appends to the path, so resetting it after each draw keeps rounded
        // rectangles from piling up across frames.
        clipPath.reset();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overrides the View version: only the bar's background paint changes, the view's own
        // background is left alone, and no redraw is requested.
        backgroundPaint.setColor(color);
    }
}
