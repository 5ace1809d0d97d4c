package com.ralnevan.insight.sysinfo;

import java.util.Map;

/** Folds a map of CPU shares to one value: their sum (0 for an empty or null map). */
public final class FloatMaps {
    private FloatMaps() {
    }

    public static Float reduce(Map<String, Float> map) {
        float sum = 0f;
        if (map != null) {
            for (Float value : map.values()) {
                if (value != null) {
                    sum += value;
                }
            }
        }
        return sum;
    }
}
