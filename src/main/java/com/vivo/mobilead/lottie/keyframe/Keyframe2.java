/*
 * Holds one animation segment: a start and end value, the frame where it starts and optionally
 * ends, and an interpolator that shapes the change between them. A null interpolator marks the
 * keyframe as static. The progress bounds turn frames into a fraction of the composition's length.
 * They are computed on first call and then kept in fields, and containsProgress tests a progress
 * against both. The numeric getters unbox startValue and endValue as Float or Integer once and
 * cache the result, so each works only when T is that boxed type.
 */
package com.vivo.mobilead.lottie.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.common.decrypt_string;
import com.vivo.mobilead.lottie.LottieComposition;

public class Keyframe2<T> {
    private final LottieComposition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    /**
     * May be null; getEndProgress then treats the keyframe as running to the end of the
     * composition (progress 1).
     */
    public Float endFrame;
    // Sentinel values mark a cached value that has not been computed yet
    private float cachedStartFloat = -3987645.8F;
    private float cachedEndFloat = -3987645.8F;
    private int cachedStartInt = 784923401;
    private int cachedEndInt = 784923401;
    /**
     * Float.MIN_VALUE, the smallest positive float, marks these two caches as not yet computed.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;
    public PointF inTangent = null;
    public PointF outTangent = null;

    public Keyframe2(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * With no composition, the progress bounds are fixed at 0 and 1, so the keyframe covers the
     * whole animation; the null interpolator makes isStatic return true.
     */
    public Keyframe2(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Half-open range: a progress equal to the end bound belongs to the next keyframe. With bounds
     * 0.25 and 0.5, progress 0.5 gives false.
     */
    public boolean containsProgress(float progress) {
        return progress >= this.getStartProgress() && progress < this.getEndProgress();
    }

    public float getStartProgress() {
        if (this.composition == null) {
            return 0.0F;
        } else {
            if (this.startProgress == Float.MIN_VALUE) {
                // Example: composition start frame 0 and 100 duration frames with startFrame 25
                // give 0.25.
                this.startProgress = (this.startFrame - this.composition.getStartFrame()) / this.composition.getDurationFrames();
            }

            return this.startProgress;
        }
    }

    public float getEndProgress() {
        if (this.composition == null) {
            return 1.0F;
        } else {
            if (this.endProgress == Float.MIN_VALUE) {
                if (this.endFrame == null) {
                    this.endProgress = 1.0F;
                } else {
                    float durationFrames = this.composition.getDurationFrames();
                    // Example: start progress 0.25, startFrame 25, endFrame 75, 100 duration
                    // frames: 0.25 + 50 / 100 = 0.75. Calling getStartProgress here also fills
                    // that cache.
                    float endProgress = this.getStartProgress() + (this.endFrame - this.startFrame) / durationFrames;
                    this.endProgress = endProgress;
                }
            }

            return this.endProgress;
        }
    }

    public boolean isStatic() {
        return this.interpolator == null;
    }

    public float getStartValueFloat() {
        if (this.cachedStartFloat == -3987645.8F) {
            // The cast throws ClassCastException when startValue is not a Float, and unboxing
            // throws NullPointerException when it is null.
            this.cachedStartFloat = (float) ((Float) this.startValue);
        }

        return this.cachedStartFloat;
    }

    public float getEndValueFloat() {
        if (this.cachedEndFloat == -3987645.8F) {
            this.cachedEndFloat = (float) ((Float) this.endValue);
        }

        return this.cachedEndFloat;
    }

    public int getStartValueInt() {
        if (this.cachedStartInt == 784923401) {
            // Same unboxing rule as the float getters, with Integer: any other type or null
            // throws.
            this.cachedStartInt = (int) ((Integer) this.startValue);
        }

        return this.cachedStartInt;
    }

    public int getEndValueInt() {
        if (this.cachedEndInt == 784923401) {
            this.cachedEndInt = (int) ((Integer) this.endValue);
        }

        return this.cachedEndInt;
    }

    @Override
    public String toString() {
        // Joins the start and end values, both frames and the interpolator, each after a label
        // produced by decrypt_string, and closes with a brace.
        return decrypt_string.decrypt(new int[]{15436, 7, 41, 53, 42, 62, 45, 33, 41, 55, 63, 56, 45, 62, 56, 26, 45, 32, 57, 41, 113}) + this.startValue
                + decrypt_string.decrypt(new int[]{55220, 152, 148, 209, 218, 208, 226, 213, 216, 193, 209, 137}) + this.endValue
                + decrypt_string.decrypt(new int[]{20281, 21, 25, 74, 77, 88, 75, 77, 127, 75, 88, 84, 92, 4}) + this.startFrame
                + decrypt_string.decrypt(new int[]{59686, 10, 6, 67, 72, 66, 96, 84, 71, 75, 67, 27}) + this.endFrame
                + decrypt_string.decrypt(new int[]{17709, 1, 13, 68, 67, 89, 72, 95, 93, 66, 65, 76, 89, 66, 95, 16}) + this.interpolator + '}';
    }
}
