package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears a download's events with the number of chunks finished so far. */
public interface DownloadEventListener {
    void onDownloadEvent(DownloadInfo downloadInfo, int type, int downloadedChunksCount);
}
