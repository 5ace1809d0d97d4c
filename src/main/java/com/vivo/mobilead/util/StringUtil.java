package com.vivo.mobilead.util;

/** Text helpers. */
public final class StringUtil {

    private StringUtil() {
    }

    /** The text cut to maxLength characters, with "..." when it was cut. */
    public static String truncate(String text, int maxLength) {
        if (text == null || maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }
}
