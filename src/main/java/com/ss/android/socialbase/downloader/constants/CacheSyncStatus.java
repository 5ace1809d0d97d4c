package com.ss.android.socialbase.downloader.constants;

/** Progress of syncing the in-memory records with the persistent store. */
public enum CacheSyncStatus {
    SYNC_NONE,
    SYNC_START,
    SYNC_SUCCESS
}
