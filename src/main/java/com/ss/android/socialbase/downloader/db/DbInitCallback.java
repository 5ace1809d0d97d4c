package com.ss.android.socialbase.downloader.db;

/** Told when the stored records have been loaded. */
public interface DbInitCallback {
    void onInitFinished();
}
