// Stand-in for the Yoga flexbox layout engine (outside code backed by a native library): the display values.
package com.bytedance.adsdk.ugeno.yoga;

public enum ln {
    u("flex"),
    z("none");

    private final String text;

    ln(String text) {
        this.text = text;
    }

    /** The value's number. */
    public int u() {
        return ordinal();
    }

    /** The value written as in CSS; unknown text gives the default. */
    public static ln u(String text) {
        for (ln v : values()) {
            if (v.text.equalsIgnoreCase(text == null ? "" : text.trim())) return v;
        }
        return u;
    }

    static ln of(int number) {
        return number >= 0 && number < values().length ? values()[number] : u;
    }
}
