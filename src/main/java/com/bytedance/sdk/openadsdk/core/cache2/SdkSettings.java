package com.bytedance.sdk.openadsdk.core.cache2;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.multipro.ProcessUtils;

import org.json.JSONObject;

/**
 * Switches of the SDK's own storage: whether stores go through the cross-process provider, which
 * ad types use the extended (cached) mode, and wiping the stored settings (after repeated crashes).
 */
public final class SdkSettings {

    /** Bit n set: type n uses the extended mode. */
    static final String KEY_MODE_MASK = "extended_mode_mask";

    private static final SdkSettings INSTANCE = new SdkSettings();

    private SdkSettings() {
    }

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    /** True when the SDK's stores are read through the cross-process provider. */
    public boolean isEnabled() {
        return ProcessUtils.isMultiProcess();
    }

    /** True when ad type type uses the extended mode; types outside 0..31 never do. */
    public boolean checkMode(int type) {
        if (type < 0 || type > 31) {
            return false;
        }
        int mask = AdSdkContext.getSettings().getSettings().optInt(KEY_MODE_MASK, 0);
        return (mask & (1 << type)) != 0;
    }

    /** Drops the stored server settings, so the SDK starts again from its defaults. */
    public void clearAll() {
        AdSdkContext.getSettings().update(new JSONObject());
    }
}
