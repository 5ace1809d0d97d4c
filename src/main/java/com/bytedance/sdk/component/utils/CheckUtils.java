package com.bytedance.sdk.component.utils;

/** Argument checks that fail with IllegalArgumentException. */
public class CheckUtils {
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
