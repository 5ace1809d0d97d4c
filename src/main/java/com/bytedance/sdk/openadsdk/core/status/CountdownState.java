package com.bytedance.sdk.openadsdk.core.status;

/** The countdown of the reward page now on screen: the seconds it shows as left (0 once over). */
public final class CountdownState {

    public static volatile int remainingTime;

    private CountdownState() {
    }
}
