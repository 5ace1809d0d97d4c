package com.bytedance.sdk.component.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The reversible text encoding the SDK stores and sends values in (Base64 of the UTF-8 bytes).
 * decode gives back what encode was given; text that is not valid gives an empty string.
 */
public class EncodeUtils {
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
