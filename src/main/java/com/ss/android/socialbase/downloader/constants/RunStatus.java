package com.ss.android.socialbase.downloader.constants;

/** How a running download worker ends or continues. */
public enum RunStatus {
    NONE,
    PAUSE,
    CANCEL,
    ERROR,
    END_RIGHT_NOW,
    WAITING_ASYNC,
    FILE_EXIST,
    FILE_RENAME,
    RETRY_WITH_RESET
}
