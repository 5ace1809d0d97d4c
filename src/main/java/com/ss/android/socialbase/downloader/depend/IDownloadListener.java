package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears one download's life: prepare, start, progress, pause, retry, success, failure, cancel. */
public interface IDownloadListener {
    void onPrepare(DownloadInfo info);

    void onDownloadStart(DownloadInfo info);

    void onFirstStart(DownloadInfo info);

    void onProgress(DownloadInfo info);

    void onPause(DownloadInfo info);

    void onRetry(DownloadInfo info, BaseException e);

    void onRetryDelay(DownloadInfo info, BaseException e);

    void onIntercept(DownloadInfo info);

    void onSuccessed(DownloadInfo info);

    void onFirstSuccess(DownloadInfo info);

    void onFailed(DownloadInfo info, BaseException e);

    void onCanceled(DownloadInfo info);
}
