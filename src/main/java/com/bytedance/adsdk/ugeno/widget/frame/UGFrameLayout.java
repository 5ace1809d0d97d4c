package com.bytedance.adsdk.ugeno.widget.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.WidgetLayout;
import com.bytedance.adsdk.ugeno.animation2.DrawInfo;

/**
 * A frame layout that tells its widget about attaching, measuring, layout and drawing, and lets
 * the widget's measure override its own.
 */
public class UGFrameLayout extends FrameLayout implements DrawInfo {
    private WidgetLayout widget;
    private float ripple;

    public UGFrameLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void bindWidget(WidgetLayout widget) {
        this.widget = widget;
    }

    @Override
    public float getRipple() {
        return ripple;
    }

    public void setRipple(float ripple) {
        this.ripple = ripple;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (widget != null) widget.onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (widget != null) widget.onDetach();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (widget != null) widget.onVisibilityChanged(visibility == VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widget != null) {
            int[] size = widget.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (size != null && size.length == 2) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY));
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (widget != null) widget.onLayout(l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (widget != null) widget.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (widget != null) widget.onFrameStart();
        super.onDraw(canvas);
        if (widget != null) {
            widget.onDraw(canvas);
            widget.onDrawDecoration(canvas, this);
            widget.onDrawAnimation(canvas);
            widget.onFrameEnd();
        }
    }
}
