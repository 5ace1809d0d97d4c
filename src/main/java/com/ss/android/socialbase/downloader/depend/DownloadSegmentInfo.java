package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The host's handling of notification clicks; true when it took over. */
public interface DownloadSegmentInfo {
    boolean onClick(DownloadInfo downloadInfo);

    boolean onCancel(DownloadInfo downloadInfo);

    boolean onDismiss(DownloadInfo downloadInfo);
}
