package com.vivo.mobilead.lottie;

import android.graphics.ColorFilter;

/** Keys of the animated properties a value callback can replace (compared by identity). */
public interface LottieProperty {
    Integer OPACITY = 4;
    Float STROKE_WIDTH = 5f;
    ColorFilter COLOR_FILTER = new ColorFilter();
}
