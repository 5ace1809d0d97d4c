package com.bytedance.sdk.component.net.http.util;

import java.util.Locale;

public class HttpUtils {

    /** String.format in the US locale, so digits stay ASCII whatever the device language. */
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
