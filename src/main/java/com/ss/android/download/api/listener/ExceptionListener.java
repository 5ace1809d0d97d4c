package com.ss.android.download.api.listener;

/** Receives exceptions that the download library caught, with a short note on where. */
public interface ExceptionListener {
    void onException(Throwable throwable, String message);
}
