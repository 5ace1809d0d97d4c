package com.qq.e.dl.anim;

/**
 * A position to seek a named animation group to: the fraction of its run (1 is one full cycle).
 */
public class PropertyValue {
    public final float fraction;

    public PropertyValue(float fraction) {
        this.fraction = fraction;
    }
}
