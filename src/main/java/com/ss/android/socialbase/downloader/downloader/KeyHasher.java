package com.ss.android.socialbase.downloader.downloader;

/** Makes a download's id from its key (URL or task key) and its save folder. */
public interface KeyHasher {
    int hash(String url, String savePath);
}
