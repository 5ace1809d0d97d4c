package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadDataStore;

/** The default DownloadDataStore of DownloadServiceHub. */
public class DownloadDataStoreImpl implements DownloadDataStore {
}
