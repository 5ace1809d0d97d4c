package com.ss.android.socialbase.downloader.depend;

/** Hears the download service start and stop. */
public interface DownloadLifecycleListener {
    void onStarted();

    void onDestroyed();
}
