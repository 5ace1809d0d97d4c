package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The host's hook told when an APK install was handed to the system installer. */
public interface ChunkStrategy {
    void onInstallStarted(DownloadInfo info, String extra);
}
