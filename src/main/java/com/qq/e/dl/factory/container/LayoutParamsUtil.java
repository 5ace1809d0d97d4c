package com.qq.e.dl.factory.container;

import android.widget.FrameLayout;

import com.qq.e.dl.factory.Attributes;

/**
 * Layout params of a child view from its attributes: size (pixels, or the -1/-2 match/wrap
 * markers), margins and gravity.
 */
public final class LayoutParamsUtil {
    private LayoutParamsUtil() {
    }

    public static FrameLayout.LayoutParams fromAttributes(Attributes attributes) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(attributes.getLeftResolved(),
                attributes.getWidthResolved());
        params.setMargins(attributes.getMarginLeft(), attributes.getMarginTop(), attributes.getMarginRight(),
                attributes.getAlphaValue());
        if (attributes.getGravity() != -1) {
            params.gravity = attributes.getGravity();
        }
        return params;
    }
}
