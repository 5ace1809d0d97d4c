package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears download events with the number of chunks finished. */
public interface DownloadEventListener {
    void onDownloadEvent(DownloadInfo downloadInfo, int type, int downloadedChunksCount);
}
