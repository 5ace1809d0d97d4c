package com.vivo.mobilead.util;

import android.graphics.Rect;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;

/** Clicks that do not count: ones no touch made, and ones on a view that is not on screen. */
public final class ClickFilter {

    private ClickFilter() {
    }

    /** No click info, or a click with no touch at all (every point at 0) that is not an automatic one. */
    public static boolean isClickFiltered(AdClickInfo clickInfo, AdInfo adInfo) {
        if (clickInfo == null) {
            return true;
        }
        boolean noTouch = clickInfo.downX == 0 && clickInfo.downY == 0 && clickInfo.upX == 0 && clickInfo.upY == 0
                && clickInfo.rawX == 0 && clickInfo.rawY == 0;
        return noTouch && !clickInfo.autoClick;
    }

    /** The clicked view is not shown or has no part on screen. */
    public static boolean isViewFiltered(View view, AdInfo adInfo) {
        return view == null || !view.isShown() || !view.getGlobalVisibleRect(new Rect());
    }
}
