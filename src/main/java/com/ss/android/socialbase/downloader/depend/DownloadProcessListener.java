package com.ss.android.socialbase.downloader.depend;

/** Hears actions taken on a download in the engine's process (pause, resume, cancel...). */
public interface DownloadProcessListener {
    void onProcessEvent(int downloadId, int action);
}
