package com.ss.android.socialbase.downloader.downloader;

/** The engine's persistent store, which the cache service may hand to another process as a binder. */
public interface DownloadCacheStore {
}
