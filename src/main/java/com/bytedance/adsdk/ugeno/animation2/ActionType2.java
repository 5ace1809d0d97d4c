package com.bytedance.adsdk.ugeno.animation2;

/**
 * The template action attributes and the action numbers widgets keep them under: 1 click, 3 shake,
 * 4 swipe, 9 repeating timer, 10 delay, 12 finish, 17 touch down, 18 on load, 19 and 20 animation
 * marker reached and left. An unknown name is UNKNOWN (0), which no widget acts on.
 */
public enum ActionType2 {
    UNKNOWN("", 0),
    CLICK("onClick", 1),
    SHAKE("onShake", 3),
    SWIPE("onSwipe", 4),
    TIMER("onTimer", 9),
    DELAY("onDelay", 10),
    FINISH("onFinish", 12),
    TOUCH("onTouch", 17),
    LOAD("onLoad", 18),
    ANIMATION_START("onAnimationStart", 19),
    ANIMATION_END("onAnimationEnd", 20);

    private final String name;
    private final int type;

    ActionType2(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public static ActionType2 fromName(String name) {
        for (ActionType2 t : values()) {
            if (t != UNKNOWN && t.name.equals(name)) return t;
        }
        return UNKNOWN;
    }
}
