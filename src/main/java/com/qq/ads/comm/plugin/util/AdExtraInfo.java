package com.qq.ads.comm.plugin.util;

import android.view.View;

/** Applies the drawing layer that an ad's host view uses (a View.LAYER_TYPE_* value). */
public class AdExtraInfo {

    public static void apply(View view, int layerType) {
        if (view != null) {
            view.setLayerType(layerType, null);
        }
    }
}
