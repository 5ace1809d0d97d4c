package com.ss.android.socialbase.downloader.impls;

/** A pluggable part of the engine that the host may replace through DownloaderBuilder (no calls yet). */
public interface DownloadSaver {
}
