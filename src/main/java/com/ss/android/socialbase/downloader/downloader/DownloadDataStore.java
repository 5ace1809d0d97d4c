package com.ss.android.socialbase.downloader.downloader;

/** A pluggable part of the engine that the host may replace through DownloaderBuilder (no calls yet). */
public interface DownloadDataStore {
}
