package com.bytedance.sdk.openadsdk.core.sampling;

import java.util.Random;

/** Keeps an event with the given probability (rate 0.25 keeps about one in four). */
public class RandomSampler {
    private static final Random RANDOM = new Random();

    private RandomSampler() {
    }

    /** keepAll keeps every event whatever the rate. */
    public static boolean sample(float rate, boolean keepAll) {
        if (keepAll || rate >= 1f) {
            return true;
        }
        if (rate <= 0f) {
            return false;
        }
        return RANDOM.nextFloat() < rate;
    }
}
