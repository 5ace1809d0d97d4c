/*
 * Draws a single horizontal bar filling the left part of the view, sized by a progress fraction
 * times the view width. The bar's stroke width is the full view height, so it covers the view from
 * top to bottom.
 */
package com.vivo.mobilead.unified.base.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.common.decrypt_string;

public class ProgressLineView extends View {

    private Paint paint;

    private int viewWidth;
    private int viewHeight;
    /**
     * Fraction of the width to fill; for example, width 300 and progress 0.5 give a 150px bar.
     */
    private float progress;
    private int progressWidth;
    public ProgressLineView(Context context) {
        this(context, null);
    }

    public ProgressLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{63436, 239, 248, 253, 249, 138, 138, 138})));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before layout or at zero progress, since the width is then 0.
        if(progressWidth <= 0){
            return;
        }
        // Drawn at half the height with a stroke as thick as the view, so the line fills the view
        // vertically.
        canvas.drawLine(0, viewHeight/2, progressWidth, viewHeight/2, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        paint.setStrokeWidth(viewHeight);
        // Recomputed here because setProgress called before layout multiplies by a width of 0.
        progressWidth = (int)(viewWidth * progress);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        progressWidth = (int)(viewWidth * progress);
        invalidate();
    }
}
