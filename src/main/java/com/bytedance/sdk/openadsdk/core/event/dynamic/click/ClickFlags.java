package com.bytedance.sdk.openadsdk.core.event.dynamic.click;

/** Process-wide click state of dynamic ads: set once an interactive view was clicked. */
public class ClickFlags {
    public static volatile boolean interactionClicked;

    private ClickFlags() {
    }
}
