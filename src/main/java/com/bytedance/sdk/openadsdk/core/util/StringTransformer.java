package com.bytedance.sdk.openadsdk.core.util;

import java.util.Locale;

/** Brings a keyword into the form RomUtils matches against: lower case, root locale. */
public class StringTransformer {
    private StringTransformer() {
    }

    public static String transform(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }
}
