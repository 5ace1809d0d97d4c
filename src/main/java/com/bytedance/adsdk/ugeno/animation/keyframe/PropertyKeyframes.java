package com.bytedance.adsdk.ugeno.animation.keyframe;

import android.animation.PropertyValuesHolder;

import java.util.List;

/**
 * The animator value holders for one keyframed property.
 */
public interface PropertyKeyframes {
    List<PropertyValuesHolder> getPropertyValuesHolders();
}
