package com.qq.e.dl.layout.decor;

import android.graphics.Canvas;

/**
 * Draws around a component's view: before its content (e.g. a clip or background) and after it.
 */
public interface CanvasDecorator {
    void beforeDraw(Canvas canvas, int width, int height);

    void afterDraw(Canvas canvas, int width, int height);
}
