package com.qq.e.comm.plugin.apkmanager;

import java.io.File;

/** One APK download run (DownloadRequest), and the listener that hears its result, progress and status. */
interface ApkDownloadJob extends Runnable {

    void setStatusListener(StatusListener listener);

    interface StatusListener {
        /** The final result code (0 success), its message and the downloaded file, if any. */
        void onResult(int code, String message, File file);

        void onProgress(long current, long total);

        void onStatusChanged(int status);
    }
}
