package com.vivo.mobilead.unified.base.banner.gesture;

import android.content.Context;
import android.view.ViewConfiguration;

import com.vivo.ad.model.AdInfo;

/**
 * Tells a slide from a tap on an ad view: a release that moved vertically further than the touch
 * slop is a slide, which the view consumes so that it is not taken as a click on the ad.
 */
public final class SlideDetector {

    private SlideDetector() {
    }

    public static boolean handleSlide(Context context, AdInfo adInfo, float upY, float downY) {
        if (context == null || adInfo == null) {
            return false;
        }
        return Math.abs(upY - downY) > ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
