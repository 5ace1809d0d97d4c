package com.ss.android.socialbase.downloader.constants;

/** The state of the retry after downloaded bytes failed verification. */
public enum ByteInvalidRetryStatus {
    NONE,
    VERIFY_FAILED,
    DOWNLOADING,
    DOWNLOADED
}
