package com.vivo.advv;

/** Text checks of the virtual-view engine. */
public final class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
