package com.bytedance.sdk.openadsdk.core.permission;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.model.feature.config.AdInfoItem;

/**
 * One pass of device-info collection: which identifiers the host's privacy controller lets the SDK
 * read (every flag is allowed when the host gave no controller) and whether a runtime permission
 * is granted.
 */
public class PermissionChecker {
    private final AdInfoItem item;

    public PermissionChecker() {
        this.item = SdkManager.getInstance().getAdInfoItem();
    }

    public boolean canUseOaid() {
        return item == null || item.isCanUseOaid();
    }

    public boolean canUseUserMark() {
        return item == null || item.isCanUseUserMark();
    }

    public boolean canUseStatusUrl() {
        return item == null || item.isCanUseStatusUrl();
    }

    public boolean isGranted(String permission) {
        Context context = AdSdkContext.getContext();
        return context != null && AppOpsPermissionChecker.isPermissionGranted(context, permission);
    }
}
