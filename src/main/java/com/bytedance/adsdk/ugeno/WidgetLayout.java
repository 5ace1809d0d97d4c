package com.bytedance.adsdk.ugeno;

import android.graphics.Canvas;

import com.bytedance.adsdk.ugeno.animation2.DrawInfo;

/**
 * What a widget's view hands back to its widget: attach state, frames, measuring, layout and
 * drawing.
 */
public interface WidgetLayout {
    void onAttach();

    void onDetach();

    void onVisibilityChanged(boolean isVisible);

    void onFrameStart();

    void onFrameEnd();

    /** The measured width and height for the given specs. */
    int[] onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onLayout(int l, int t, int r, int b);

    void onDraw(Canvas canvas);

    void onDrawDecoration(Canvas canvas, DrawInfo elements);

    void onDrawAnimation(Canvas canvas);

    void onSizeChanged(int width, int height, int oldw, int oldh);
}
