package com.ss.android.downloadlib.jump;

import android.os.Looper;

import com.ss.android.downloadlib.utils.WeakHandler;

/** The weak handler that the ad-download task and event controllers post into. */
public class DownloadHandler extends WeakHandler {
    public DownloadHandler(Looper looper, HandlerMessageCallback callback) {
        super(looper, callback);
    }
}
