package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears every status change of a download (with the failure, if any). */
public interface DownloadDepend {
    void onEvent(DownloadInfo downloadInfo, BaseException exception, int status);
}
