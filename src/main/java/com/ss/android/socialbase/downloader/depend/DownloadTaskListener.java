package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadTask;

/** Hears tasks starting and ending in the engine (with their status). */
public interface DownloadTaskListener {
    void onTaskStart(DownloadTask task, int status);

    void onTaskEnd(DownloadTask task, int status);
}
