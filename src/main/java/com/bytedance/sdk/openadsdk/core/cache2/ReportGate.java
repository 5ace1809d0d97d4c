package com.bytedance.sdk.openadsdk.core.cache2;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdConfigManager;

/** Whether the server settings hold the SDK's own reporting requests back. */
public class ReportGate {
    private ReportGate() {
    }

    public static boolean isBlocked() {
        AdConfigManager settings = AdSdkContext.getSettings();
        return settings != null && settings.isReportingRestricted();
    }
}
