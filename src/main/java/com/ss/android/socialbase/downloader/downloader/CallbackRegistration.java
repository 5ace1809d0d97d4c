package com.ss.android.socialbase.downloader.downloader;

/** A record store in another process that a ServiceProvider hands out; it calls back when it can't serve. */
public interface CallbackRegistration extends PersistentDownloadCache {
}
