// Stand-in for the Yoga flexbox layout engine (outside code backed by a native library): the position type values.
package com.bytedance.adsdk.ugeno.yoga;

public enum ns {
    u("static"),
    z("absolute"),
    f("relative");

    private final String text;

    ns(String text) {
        this.text = text;
    }

    /** The value's number. */
    public int u() {
        return ordinal();
    }

    /** The value written as in CSS; unknown text gives the default. */
    public static ns u(String text) {
        for (ns v : values()) {
            if (v.text.equalsIgnoreCase(text == null ? "" : text.trim())) return v;
        }
        return f;
    }

    static ns of(int number) {
        return number >= 0 && number < values().length ? values()[number] : f;
    }
}
