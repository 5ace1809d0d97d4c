package com.bytedance.adsdk.ugeno.animation2;

/**
 * What a widget's view hands its decoration when drawing: the current ripple progress.
 */
public interface DrawInfo extends RippleElement {
}
