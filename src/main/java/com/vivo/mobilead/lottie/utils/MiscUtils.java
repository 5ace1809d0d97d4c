package com.vivo.mobilead.lottie.utils;

import com.vivo.mobilead.lottie.content.stroke.KeyPathElementContent;
import com.vivo.mobilead.lottie.model.KeyPath;

import java.util.List;

/** Number and key-path helpers of the animations. */
public final class MiscUtils {

    private MiscUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float lerp(float a, float b, float fraction) {
        return a + fraction * (b - a);
    }

    /** Adds content to accumulator when keyPath ends at it (at depth). */
    public static void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
            KeyPath currentPartialKeyPath, KeyPathElementContent content) {
        if (keyPath.fullyResolvesTo(content.getName(), depth)) {
            KeyPath partial = currentPartialKeyPath.addKey(content.getName());
            accumulator.add(partial.resolve(content));
        }
    }
}
