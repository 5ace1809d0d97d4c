package com.bytedance.sdk.openadsdk.core;

import android.graphics.Rect;
import android.view.View;

/** Visibility checks of ad views. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * True when the view is shown and attached, at least minSize pixels wide and high, and at
     * least minPercent of its area is on screen.
     */
    public static boolean isViewVisible(View view, int minPercent, int minSize) {
        if (view == null || !view.isShown() || view.getWindowToken() == null) {
            return false;
        }
        int w = view.getWidth();
        int h = view.getHeight();
        if (w < minSize || h < minSize || w <= 0 || h <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long visible = (long) rect.width() * rect.height();
        return visible * 100 >= (long) w * h * minPercent;
    }
}
