package com.qq.e.dl.view.effect;

import android.view.View;

/**
 * The pressed look of a touchable ad view: dimmed while pressed.
 */
public final class ViewPressEffect {
    public static final float PRESSED_ALPHA = 0.6F;

    private ViewPressEffect() {
    }

    public static void applyPressEffect(View view, boolean pressed) {
        if (view != null) {
            view.setAlpha(pressed ? PRESSED_ALPHA : 1F);
        }
    }
}
