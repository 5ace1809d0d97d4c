package com.ss.android.socialbase.appdownloader.listener;

import com.ss.android.socialbase.appdownloader.callback.DownloadHandleListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/** Reports the stored downloads after a restart: each one's status, then the pending ones. */
public interface DownloadStatusReporter extends DownloadHandleListener {
    void reportDownloadStatus(DownloadInfo downloadInfo, boolean isPending);

    void checkPendingDownloads();

    void onIdle();

    @Override
    default void onDownloadsLoaded(List<DownloadInfo> downloadInfoList) {
        checkPendingDownloads();
    }

    @Override
    default void onResumeHandled(DownloadInfo downloadInfo, boolean resumed) {
        reportDownloadStatus(downloadInfo, !resumed);
    }
}
