package com.ss.android.socialbase.downloader.constants;

/** Where a task with the same key goes when one is already running. */
public enum EnqueueType {
    ENQUEUE_NONE,
    ENQUEUE_HEAD,
    ENQUEUE_TAIL
}
