package com.vivo.mobilead.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.unified.interstitial.view.AdContainerLayout;

/**
 * A view that keeps the touch's first (down) and last (up) points on screen for its clicks.
 */
public class BaseClickView extends AdContainerLayout {

    public BaseClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
