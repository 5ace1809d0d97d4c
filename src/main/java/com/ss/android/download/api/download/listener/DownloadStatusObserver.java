package com.ss.android.download.api.download.listener;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears every ad download the library handles (DownloadTaskManager notifies it). */
public interface DownloadStatusObserver {
    void onDownloadEvent(DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig);

    void onDownloadFailed(DownloadInfo downloadInfo, BaseException exception, String message);

    void onDownloadFinished(DownloadInfo downloadInfo, String message);

    void onDownloadChanged(DownloadInfo downloadInfo, String message);

    void onDownloadStatusChanged(DownloadInfo downloadInfo);
}
