package com.qq.e.comm.plugin.r0.action;

/** The actions a page may ask the SDK's view around it to take, by the name the page uses. */
public enum ActionType2 {
    CLOSE("close"), CLICK("click"), EXPAND("expand"), COLLAPSE("collapse"), RESIZE("resize"), PLAY("play"),
    PAUSE("pause"), MUTE("mute"), UNMUTE("unmute");

    private final String name;

    ActionType2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The action with that name (any case), or null. */
    public static ActionType2 parse(String name) {
        if (name != null) {
            for (ActionType2 type : values()) {
                if (type.name.equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return null;
    }
}
