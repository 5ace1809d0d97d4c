package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Post-processes a finished file (rename, media scan...) before the download counts as done. */
public interface DownloadCompleteHandler {
    boolean canHandle(DownloadInfo downloadInfo);

    void onDownloadComplete(DownloadInfo downloadInfo) throws BaseException;
}
