package com.bytedance.adsdk.ugeno.animation;

/**
 * View properties a keyframe animation can drive; getName is the view property it animates (for
 * the two-value ones, the stem that X and Y are added to).
 */
public enum PropertyName {
    TRANSLATE("translation"),
    SCALE("scale"),
    ALPHA("alpha"),
    ROTATION("rotation"),
    ROTATION_X("rotationX"),
    ROTATION_Y("rotationY"),
    BACKGROUND_COLOR("backgroundColor"),
    RIPPLE("ripple"),
    SHINE("shine"),
    UNKNOWN("");

    private final String name;

    PropertyName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The property for a template key such as "translate", "scale" or "alpha"; UNKNOWN otherwise. */
    public static PropertyName fromKey(String key) {
        if (key == null) return UNKNOWN;
        for (PropertyName p : values()) {
            if (p != UNKNOWN && (p.name.equalsIgnoreCase(key) || p.name().replace("_", "").equalsIgnoreCase(key))) return p;
        }
        return UNKNOWN;
    }
}
