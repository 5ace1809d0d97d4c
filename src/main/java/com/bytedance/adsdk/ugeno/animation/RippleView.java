package com.bytedance.adsdk.ugeno.animation;

import com.bytedance.adsdk.ugeno.animation2.DrawInfo;

/**
 * A widget view that animates a ripple and a shine; the widget's animators drive both values.
 */
public interface RippleView extends DrawInfo {
    float getShine();
}
