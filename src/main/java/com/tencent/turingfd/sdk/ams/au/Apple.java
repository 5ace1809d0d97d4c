package com.tencent.turingfd.sdk.ams.au;

/**
 * String building helpers of the SDK.
 */
public final class Apple {
    private Apple() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
