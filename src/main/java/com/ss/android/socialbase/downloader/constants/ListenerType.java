package com.ss.android.socialbase.downloader.constants;

/** The kinds of listeners a download task holds: main-thread, sub-thread and notification. */
public enum ListenerType {
    MAIN,
    SUB,
    NOTIFICATION
}
