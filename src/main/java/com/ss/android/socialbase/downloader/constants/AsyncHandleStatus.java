package com.ss.android.socialbase.downloader.constants;

/** Where an asynchronously handled completion (for example the install step) stands. */
public enum AsyncHandleStatus {
    NONE,
    RESTART,
    WAITING,
    DOWNLOADING,
    DOWNLOADED
}
