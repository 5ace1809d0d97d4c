package com.qq.ads.comm.plugin.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** Small view chores. */
public class ViewUtil {
    /** Takes the view out of its parent, if it has one. */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** Sets how the view is drawn: a View.LAYER_TYPE_* value (0 draws it with no layer). */
    public static void configure(View view, int layerType) {
        if (view != null) {
            view.setLayerType(layerType, null);
        }
    }
}
