package com.bytedance.sdk.openadsdk.model.feature.config;

import com.bytedance.sdk.openadsdk.model.init.config.CustomLocation;

/**
 * The host app's privacy controller: which device data the SDK may read or send. The host sets a
 * subclass at init (SdkManager.setAdInfoItem) and overrides what it restricts; this base class
 * allows everything and hands in no values of its own.
 */
public class AdInfoItem {

    /** The master switch of data collection. */
    public boolean isEnabled() {
        return true;
    }

    /** A device id that the host supplies instead of the SDK reading one, or null. */
    public String getId() {
        return null;
    }

    public boolean canUseLocation() {
        return true;
    }

    /** A location that the host supplies when the SDK may not read one, or null. */
    public CustomLocation getLocation() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUseStatusUrl() {
        return true;
    }

    public boolean isCanUseUserMark() {
        return true;
    }

    public boolean isCellInfoAllowed() {
        return true;
    }

    public boolean isDeviceAccessAllowed() {
        return true;
    }

    public boolean isExtendedAccessAllowed() {
        return true;
    }

    public boolean isFullAccessAllowed() {
        return true;
    }

    public boolean isNetworkAccessAllowed() {
        return true;
    }

    public boolean isNetEnabled() {
        return true;
    }

    public boolean isStorageAccessAllowed() {
        return true;
    }

    public boolean usesDefaultDir() {
        return false;
    }

    public boolean isTelephonyAllowed() {
        return true;
    }

    public boolean isWifiSignalAllowed() {
        return true;
    }

    public boolean isCacheEnabled() {
        return true;
    }

    public boolean isLogEnabled() {
        return true;
    }

    public boolean isTrackEnabled() {
        return true;
    }

    public boolean isUploadEnabled() {
        return true;
    }

    /** May the SDK ask which apps are installed (to open a deep link). */
    public boolean canQueryApps() {
        return true;
    }

    /** May the SDK report the list of installed apps. */
    public boolean canUseAppList() {
        return true;
    }

    /** May the SDK send personal data in its reports. */
    public boolean isAllowed() {
        return isEnabled();
    }
}
