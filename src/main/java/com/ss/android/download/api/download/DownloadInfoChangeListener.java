package com.ss.android.download.api.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** A status listener that also hears changes of the download's record (status 11). */
public interface DownloadInfoChangeListener {
    void onDownloadInfoChanged(DownloadInfo downloadInfo);
}
