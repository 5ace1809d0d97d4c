package com.vivo.mobilead.unified.base.touch.view;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

/** The area of an ad where a slide may start; a slide that starts elsewhere does not count. */
public class SlideAreaView extends FrameLayout {
    private final Rect rect = new Rect();

    public SlideAreaView(Context context) {
        super(context);
    }

    /** Shown and at least partly on screen. */
    public boolean isRealVisible() {
        return isShown() && getGlobalVisibleRect(rect);
    }

    /** Whether the screen point lies inside this view. */
    public boolean containsPoint(float rawX, float rawY) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return rawX >= location[0] && rawX < location[0] + getWidth()
                && rawY >= location[1] && rawY < location[1] + getHeight();
    }
}
