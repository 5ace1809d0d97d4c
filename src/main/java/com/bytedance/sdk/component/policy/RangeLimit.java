/*
 * Pair of int bounds checked once at construction: the constructor throws IllegalStateException
 * when max is below min, so every instance keeps min <= max, and equal bounds such as (5, 5) are
 * accepted.
 */
package com.bytedance.sdk.component.policy;

import com.common.decrypt_string;

public class RangeLimit {

    private int min;
    private int max;

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    // cacheTime is accepted but not stored
    RangeLimit(int min, int max, long cacheTime) {

        if (max < min){
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{21576, 41, 60, 5, 39, 59, 60, 10, 41, 60, 43, 32, 27, 45, 38, 44, 11, 39, 61, 38, 60, 104, 59, 32, 39, 61, 36, 44, 104, 37, 45, 45, 60, 104, 41, 104, 43, 39, 38, 44, 33, 60, 33, 39, 38, 104, 96, 41, 60, 5, 39, 59, 60, 10, 41, 60, 43, 32, 27, 45, 38, 44, 11, 39, 61, 38, 60, 104, 118, 117, 104, 37, 41, 48, 11, 41, 43, 32, 45, 11, 39, 61, 38, 60, 97}));
        }
        this.min = min;
        this.max = max;
    }

    /**
     * Goes through the same check, so create(10, 3) throws.
     */
    public static RangeLimit create(int min, int max) {
        return new RangeLimit(min, max, 172_800_000L);
    }

    /**
     * Bounds 1 to 100.
     */
    public static RangeLimit createDefault() {
        return new RangeLimit(1, 100, 172_800_000L);
    }
}
