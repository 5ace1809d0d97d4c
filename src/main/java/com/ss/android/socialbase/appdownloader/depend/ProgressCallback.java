package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears the status changes and install results of the downloads started through AppDownloadController. */
public interface ProgressCallback {
    void onDownloadResult(DownloadInfo downloadInfo, BaseException baseException, int code);
}
