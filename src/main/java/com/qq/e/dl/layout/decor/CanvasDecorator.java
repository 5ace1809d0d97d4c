package com.qq.e.dl.layout.decor;

import android.graphics.Canvas;

/**
 * Draws around a component's view: before its content (e.g. a clip or background) and after it.
 */
public interface CanvasDecorator {
    void beforeDraw(Canvas canvas, int width, int height);

    void afterDraw(Canvas canvas, int width, int height);

    /** Whether the decorator draws anything (a view that skips draw() must then draw). */
    default boolean needsDraw() {
        return true;
    }

    default boolean isEnabled() {
        return needsDraw();
    }
}
