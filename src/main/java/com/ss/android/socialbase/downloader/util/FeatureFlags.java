package com.ss.android.socialbase.downloader.util;

import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;

/** The engine's experiment switches: bits of DownloaderBuilder's downloadExpSwitch. */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isEnabled(int bits) {
        return (DownloadServiceHub.getDownloadExpSwitch() & bits) == bits;
    }
}
