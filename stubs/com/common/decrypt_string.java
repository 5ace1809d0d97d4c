// Stand-in for the obfuscator's string runtime, which the first commit calls and lacks.
// It decodes nothing: for an array of n ints it returns n-1 lower-case letters chosen from a hash
// of the whole array, so the same array always gives the same text and different arrays almost
// always differ.
package com.common;

import java.util.Arrays;

public final class decrypt_string {
    private decrypt_string() {
    }

    public static String decrypt(int[] data) {
        if (data == null || data.length < 2) {
            return "";
        }
        long seed = Arrays.hashCode(data) * 0x9E3779B97F4A7C15L;
        StringBuilder out = new StringBuilder(data.length - 1);
        for (int i = 1; i < data.length; i++) {
            seed ^= seed << 13;
            seed ^= seed >>> 7;
            seed ^= seed << 17;
            out.append((char) ('a' + (int) Math.floorMod(seed, 26L)));
        }
        return out.toString();
    }
}
