package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears that a download's record changed (status 11) outside the usual callbacks. */
public interface DownloadEventListener {
    void onInfoChanged(DownloadInfo downloadInfo);
}
