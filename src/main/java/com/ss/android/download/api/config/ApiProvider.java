package com.ss.android.download.api.config;

import com.ss.android.download.api.DownloadApi;

/** A host's own DownloadApi for some tags. */
public interface ApiProvider {
    boolean supports(String tag);

    DownloadApi getApi(String tag);
}
