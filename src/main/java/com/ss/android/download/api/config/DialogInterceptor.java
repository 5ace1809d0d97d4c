package com.ss.android.download.api.config;

/** The host's hook to free space of its own before the library deletes old downloads. */
public interface DialogInterceptor {
    void cleanSpace();
}
