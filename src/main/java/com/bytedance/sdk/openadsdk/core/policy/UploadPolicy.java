package com.bytedance.sdk.openadsdk.core.policy;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdConfigManager;

/**
 * Whether the SDK may upload its event log now: not while the server settings restrict reporting.
 */
public class UploadPolicy {
    private UploadPolicy() {
    }

    public static boolean isAllowed() {
        AdConfigManager settings = AdSdkContext.getSettings();
        return settings == null || !settings.isReportingRestricted();
    }
}
