package com.bytedance.sdk.openadsdk.device;

/** How strongly a device's sensors are used by playable and shake ads (DEFAULT: as the page asks). */
public enum SensorMode {
    DEFAULT, LEVEL_ONE, LEVEL_TWO, LEVEL_THREE, LEVEL_FOUR, LEVEL_FIVE
}
