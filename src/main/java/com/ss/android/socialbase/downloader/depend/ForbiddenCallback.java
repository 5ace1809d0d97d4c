package com.ss.android.socialbase.downloader.depend;

import java.util.List;

/** Receives the backup URLs that a ForbiddenHandler found. */
public abstract class ForbiddenCallback {
    private volatile boolean callbackReceived;

    public void onBackupUrls(List<String> urls) {
        callbackReceived = true;
    }

    public boolean isCallbackReceived() {
        return callbackReceived;
    }
}
