package com.ss.android.socialbase.downloader.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The download manager's main-thread Handler: messages go to its Callback. */
public class DownloadMessageHandler extends Handler {
    public interface Callback {
        void handleMessage(Message msg);
    }

    private final Callback callback;

    public DownloadMessageHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
