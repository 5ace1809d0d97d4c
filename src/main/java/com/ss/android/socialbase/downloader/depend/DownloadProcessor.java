package com.ss.android.socialbase.downloader.depend;

import android.content.Intent;

/** Gets the first chance to handle an install/open intent; true when it did. */
public interface DownloadProcessor {
    boolean handleIntent(Intent intent);
}
