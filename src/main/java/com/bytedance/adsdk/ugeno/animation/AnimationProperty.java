package com.bytedance.adsdk.ugeno.animation;

import com.common.decrypt_string;

/**
 * How a keyframed property's values are read: a colour (int), one number, or an [x, y] pair.
 * The type names are the same hidden texts that KeyframeAnimator compares against.
 */
public enum AnimationProperty {
    COLOR(decrypt_string.decrypt(new int[]{63383, 254, 249, 227})),
    NUMBER(decrypt_string.decrypt(new int[]{37285, 195, 201, 202, 196, 209})),
    PAIR(decrypt_string.decrypt(new int[]{21576, 56, 39, 33, 38, 60}));

    private final String type;

    AnimationProperty(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static AnimationProperty fromKey(String key) {
        switch (PropertyName.fromKey(key)) {
            case BACKGROUND_COLOR:
                return COLOR;
            case TRANSLATE:
            case SCALE:
                return PAIR;
            default:
                return NUMBER;
        }
    }
}
