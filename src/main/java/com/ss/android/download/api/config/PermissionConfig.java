package com.ss.android.download.api.config;

import com.ss.android.download.api.model.DownloadEvent;

/** The host's sink of the library's ad events (valid ones, and ones missing their ad). */
public interface PermissionConfig {
    void handleValid(DownloadEvent event);

    void handleInvalid(DownloadEvent event);
}
