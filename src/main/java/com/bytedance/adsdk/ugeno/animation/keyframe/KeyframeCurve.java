package com.bytedance.adsdk.ugeno.animation.keyframe;

import android.content.Context;

import com.bytedance.adsdk.ugeno.container.BaseWidget;

import java.util.Map;

/**
 * Keyframes of an [x, y] property (translate, scale): one value track per axis.
 */
public class KeyframeCurve extends KeyframeProperty {

    public KeyframeCurve(Context context, BaseWidget widget, String property, Map<Float, String> map) {
        super(context, widget, property, map);
    }
}
