package com.ss.android.socialbase.downloader.downloader;

/** Saves a download's byte count while it runs. */
public interface DelegateChunkStore {
    void updateDownloadBytes(int downloadId, long curBytes);
}
