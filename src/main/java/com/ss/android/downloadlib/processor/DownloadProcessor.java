package com.ss.android.downloadlib.processor;

import android.content.Intent;

/**
 * The ad layer's intent processor: it gets the first chance at install and open intents. It
 * takes none of them, so the system installer handles every one.
 */
public class DownloadProcessor implements com.ss.android.socialbase.downloader.depend.DownloadProcessor {
    private static final DownloadProcessor INSTANCE = new DownloadProcessor();

    public static DownloadProcessor getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }
}
