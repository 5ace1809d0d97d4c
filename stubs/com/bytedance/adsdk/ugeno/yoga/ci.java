// Stand-in for the Yoga flexbox layout engine (outside code backed by a native library): the flex direction values.
package com.bytedance.adsdk.ugeno.yoga;

public enum ci {
    u("column"),
    z("row");

    private final String text;

    ci(String text) {
        this.text = text;
    }

    /** The value's number. */
    public int u() {
        return ordinal();
    }

    /** The value written as in CSS; unknown text gives the default. */
    public static ci u(String text) {
        for (ci v : values()) {
            if (v.text.equalsIgnoreCase(text == null ? "" : text.trim())) return v;
        }
        return z;
    }

    static ci of(int number) {
        return number >= 0 && number < values().length ? values()[number] : z;
    }
}
