package com.qq.e.lib.palette;

/**
 * A kind of colour a palette looks for: ranges and ideal values of saturation and lightness, and
 * how much saturation, lightness and population weigh in the choice.
 */
public final class Target {
    private static final float TARGET_DARK_LUMA = 0.26f;
    private static final float MAX_DARK_LUMA = 0.45f;
    private static final float MIN_LIGHT_LUMA = 0.55f;
    private static final float TARGET_LIGHT_LUMA = 0.74f;
    private static final float MIN_NORMAL_LUMA = 0.3f;
    private static final float TARGET_NORMAL_LUMA = 0.5f;
    private static final float MAX_NORMAL_LUMA = 0.7f;
    private static final float TARGET_MUTED_SATURATION = 0.3f;
    private static final float MAX_MUTED_SATURATION = 0.4f;
    private static final float TARGET_VIBRANT_SATURATION = 1f;
    private static final float MIN_VIBRANT_SATURATION = 0.35f;

    public static final Target LIGHT_VIBRANT = new Target(MIN_VIBRANT_SATURATION, TARGET_VIBRANT_SATURATION, 1f,
            MIN_LIGHT_LUMA, TARGET_LIGHT_LUMA, 1f);
    public static final Target VIBRANT = new Target(MIN_VIBRANT_SATURATION, TARGET_VIBRANT_SATURATION, 1f,
            MIN_NORMAL_LUMA, TARGET_NORMAL_LUMA, MAX_NORMAL_LUMA);
    public static final Target DARK_VIBRANT = new Target(MIN_VIBRANT_SATURATION, TARGET_VIBRANT_SATURATION, 1f,
            0f, TARGET_DARK_LUMA, MAX_DARK_LUMA);
    public static final Target LIGHT_MUTED = new Target(0f, TARGET_MUTED_SATURATION, MAX_MUTED_SATURATION,
            MIN_LIGHT_LUMA, TARGET_LIGHT_LUMA, 1f);
    public static final Target MUTED = new Target(0f, TARGET_MUTED_SATURATION, MAX_MUTED_SATURATION,
            MIN_NORMAL_LUMA, TARGET_NORMAL_LUMA, MAX_NORMAL_LUMA);
    public static final Target DARK_MUTED = new Target(0f, TARGET_MUTED_SATURATION, MAX_MUTED_SATURATION,
            0f, TARGET_DARK_LUMA, MAX_DARK_LUMA);

    private final float minSaturation, targetSaturation, maxSaturation;
    private final float minLightness, targetLightness, maxLightness;
    // saturation, lightness, population
    private final float[] weights = {0.24f, 0.52f, 0.24f};
    private final boolean exclusive = true;

    private Target(float minS, float targetS, float maxS, float minL, float targetL, float maxL) {
        this.minSaturation = minS;
        this.targetSaturation = targetS;
        this.maxSaturation = maxS;
        this.minLightness = minL;
        this.targetLightness = targetL;
        this.maxLightness = maxL;
    }

    public float getMinimumSaturation() {
        return minSaturation;
    }

    public float getTargetSaturation() {
        return targetSaturation;
    }

    public float getMaximumSaturation() {
        return maxSaturation;
    }

    public float getMinimumLightness() {
        return minLightness;
    }

    public float getTargetLightness() {
        return targetLightness;
    }

    public float getMaximumLightness() {
        return maxLightness;
    }

    public float getSaturationWeight() {
        return weights[0];
    }

    public float getLightnessWeight() {
        return weights[1];
    }

    public float getPopulationWeight() {
        return weights[2];
    }

    public boolean isExclusive() {
        return exclusive;
    }

    /** Scales the positive weights so that they add up to 1. */
    public void normalizeWeights() {
        float sum = 0;
        for (float w : weights) {
            if (w > 0) sum += w;
        }
        if (sum != 0) {
            for (int i = 0; i < weights.length; i++) {
                if (weights[i] > 0) weights[i] /= sum;
            }
        }
    }
}
