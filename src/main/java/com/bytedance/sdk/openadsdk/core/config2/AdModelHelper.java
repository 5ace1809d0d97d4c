package com.bytedance.sdk.openadsdk.core.config2;

/** State questions about an ad model for the video controllers. */
public class AdModelHelper {
    private AdModelHelper() {
    }

    /** The ad's video is in its final (played) state. */
    public static boolean isFixedState(AdModel adModel) {
        return adModel != null && adModel.isFinished();
    }
}
