package com.ss.android.socialbase.downloader.cache;

/** Told when the records of the cache service have been copied in. */
public interface SyncListener {
    void onSyncFinished();
}
