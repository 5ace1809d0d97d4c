package com.ss.android.socialbase.downloader.cache;

/** Marks a record store whose chunk updates go to the download manager of another process. */
public interface RemoteChunkStore {
}
