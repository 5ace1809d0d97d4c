package com.ss.android.download.api.config;

/** The reply to a NetworkClient request: the body text, or the failure. */
public interface DownloadCallback {
    void onSuccess(String response);

    void onFailure(Throwable throwable);
}
