package com.ss.android.socialbase.appdownloader.callback;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/** Told when stored downloads are loaded and how each was handled (DownloadResumeHandler). */
public interface DownloadHandleListener {
    void onDownloadsLoaded(List<DownloadInfo> downloadInfoList);

    void onResumeHandled(DownloadInfo downloadInfo, boolean resumed);
}
