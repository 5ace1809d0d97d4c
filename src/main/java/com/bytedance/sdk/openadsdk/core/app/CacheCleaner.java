package com.bytedance.sdk.openadsdk.core.app;

import com.bytedance.sdk.openadsdk.core.SdkManager;

/** Whether the SDK may collect the installed-app list at all: not in the host's restricted mode. */
public final class CacheCleaner {
    private CacheCleaner() {
    }

    public static boolean isEnabled() {
        return !SdkManager.getInstance().isRestrictedMode();
    }
}
