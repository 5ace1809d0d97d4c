package com.bytedance.sdk.openadsdk.core.ads;

import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/** Timing of an ad's click steps: the step after the compliance check runs on the main thread, after the current one. */
public final class AdSettings {
    private AdSettings() {
    }

    public static void schedule(Runnable task, AdModel adModel) {
        if (task != null) {
            MainHandler.getHandler().post(task);
        }
    }
}
