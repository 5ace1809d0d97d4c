package com.bytedance.sdk.openadsdk.core.info;

/**
 * Page state the reward page kinds share: the page offset of the reward page now on screen (the
 * seconds left to its reward, 0 once it is reached).
 */
public final class AppInfoHolder {

    public static volatile int pageOffset;

    private AppInfoHolder() {
    }
}
