package com.tencent.mm.opensdk.utils;

/**
 * Text checks of the open SDK.
 */
public class d {
    /** True for null or empty text. */
    public static boolean b(String s) {
        return s == null || s.length() == 0;
    }
}
