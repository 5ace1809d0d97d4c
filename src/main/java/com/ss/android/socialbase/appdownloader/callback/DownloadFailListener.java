package com.ss.android.socialbase.appdownloader.callback;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Told when a download failed or was dropped (downloadInfo may be null then). */
public interface DownloadFailListener {
    void onDownloadFailed(DownloadInfo downloadInfo, BaseException exception, int status);
}
