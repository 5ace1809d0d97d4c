package com.qq.e.dl.config;

import android.animation.ValueAnimator;

import org.json.JSONArray;

/**
 * One animation entry of a template node. target names the event that starts it (FIRST_ATTACH for
 * the first attach to a window); params are the type's values; mode holds flags (MODE_REVERSE,
 * MODE_HOLD) and, from bit 4, the interpolator kind; trigger is the pause in ms before each
 * repeat that the engine plays itself.
 */
public class ActionInfo {
    public static final String DEFAULT_VALUE = "";
    public static final String FIRST_ATTACH = "attach";
    public static final int MODE_REVERSE = 1;
    public static final int MODE_HOLD = 2;

    public final String target;
    public final int type;
    public final JSONArray params;
    public final int mode;
    public final int priority;
    public final JSONArray subActions;
    public final long duration;
    public final long startDelay;
    public final int repeatCount;
    public final int repeatMode;
    public final long loops;

    private ActionInfo(Builder builder) {
        target = builder.target;
        type = builder.type;
        params = builder.params == null ? new JSONArray() : builder.params;
        mode = builder.mode;
        priority = builder.priority;
        subActions = builder.subActions;
        duration = builder.duration;
        startDelay = builder.delay;
        repeatCount = builder.repeatCount;
        repeatMode = isReverse() ? ValueAnimator.REVERSE : ValueAnimator.RESTART;
        loops = builder.trigger;
    }

    public boolean isReverse() {
        return (mode & MODE_REVERSE) != 0;
    }

    public boolean isHold() {
        return (mode & MODE_HOLD) != 0;
    }

    public int getInterpolatorKind() {
        return (mode >> 4) & 0xF;
    }

    /**
     * The params as text; the target component initialises the entry itself when it holds an
     * expression.
     */
    public String getCondition() {
        return params.toString();
    }

    public static class Builder {
        public String target = DEFAULT_VALUE;
        public int type;
        public JSONArray params;
        public int mode;
        public int trigger;
        public int delay;
        public int repeatCount = 1;
        public int priority;
        public JSONArray subActions;
        public int duration;

        public ActionInfo build() {
            return new ActionInfo(this);
        }
    }
}
