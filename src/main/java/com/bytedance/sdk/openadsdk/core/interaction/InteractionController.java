package com.bytedance.sdk.openadsdk.core.interaction;

/** The interaction of an ad page that a web page can trigger (for example after it unmutes the video). */
public interface InteractionController {
    void performAction();
}
