package com.bytedance.adsdk.ugeno.animation2;

/**
 * Something with a ripple progress to draw: 0 none, 1 a ripple reaching twice the shorter half-size.
 */
public interface RippleElement {
    float getRipple();
}
