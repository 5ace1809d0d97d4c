package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DownloadShortInfo;

/** The host's view of a bound download button: idle, started, progress, paused, failed, finished, installed. */
public interface DownloadStatusChangeListener {
    void onIdle();

    void onDownloadStart(DownloadModel downloadModel, DownloadController downloadController);

    void onDownloadActive(DownloadShortInfo shortInfo, int percent);

    void onDownloadPaused(DownloadShortInfo shortInfo, int percent);

    void onDownloadFailed(DownloadShortInfo shortInfo);

    void onInstalled(DownloadShortInfo shortInfo);

    void onDownloadFinished(DownloadShortInfo shortInfo);
}
