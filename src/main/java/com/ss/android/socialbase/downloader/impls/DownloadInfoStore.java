package com.ss.android.socialbase.downloader.impls;

public interface DownloadInfoStore {
}
