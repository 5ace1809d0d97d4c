package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/** Gets the stored downloads once they are loaded after a start. */
public interface DownloadListLoadListener {
    void onTasksLoaded(List<DownloadInfo> list);
}
