package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

/** Clean-up after a splash ad: a shown ad leaves the kept ads, and the material check is logged. */
public final class SplashCleaner {

    private static final String TAG = "SplashCleaner";

    private SplashCleaner() {
    }

    /** The kept ad of the slot was shown: it is not shown again. */
    public static void clear(Context context, AdFetchConfig config) {
        if (config != null) {
            SplashMaterialManager.getInstance().remove(config.getCodeId());
        }
    }

    /** Logs the outcome of a kept ad's material check and how long it took. */
    public static void reportMaterialCheck(AdFetchConfig config, boolean success, long usedTime, long loadTime) {
        Log.d(TAG, "material check " + (config == null ? null : config.getCodeId()) + " success=" + success
                + " used=" + usedTime + " load=" + loadTime);
    }

    /** Every kept splash ad is dropped (CrashLogger's clean-up after repeated crashes). */
    public static void clear(Context context) {
        SplashMaterialManager.getInstance().clear();
    }
}
