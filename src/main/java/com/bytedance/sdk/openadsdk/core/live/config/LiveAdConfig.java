package com.bytedance.sdk.openadsdk.core.live.config;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The live settings of an ad that the reward page reads. No part of the ad's answer that this SDK
 * parses carries a close mode, so every ad has mode 0 (the page is not closed on completion).
 */
public final class LiveAdConfig {

    private LiveAdConfig() {
    }

    /** How the live reward page closes; 1 closes it once the reward is complete. */
    public static Integer getCloseMode(AdModel adModel) {
        return 0;
    }
}
