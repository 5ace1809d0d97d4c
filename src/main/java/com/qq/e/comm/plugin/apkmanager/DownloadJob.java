package com.qq.e.comm.plugin.apkmanager;

import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;

/**
 * Runs one download job on the shared pool, hands its events to the given listener and then
 * reports the result through onResult(code, message).
 */
abstract class DownloadJob implements ApkDownloadJob.StatusListener {
    private final ApkDownloadJob job;
    private final ApkDownloadJob.StatusListener listener;

    DownloadJob(ApkDownloadJob job, ApkDownloadJob.StatusListener listener, ApkDownloadTask task) {
        this.job = job;
        this.listener = listener;
    }

    public abstract void onResult(int code, String message);

    void start() {
        job.setStatusListener(this);
        ThreadPools.EXECUTOR.execute(job);
    }

    @Override
    public void onResult(int code, String message, File file) {
        if (listener != null) {
            listener.onResult(code, message, file);
        }
        onResult(code, message);
    }

    @Override
    public void onProgress(long current, long total) {
        if (listener != null) {
            listener.onProgress(current, total);
        }
    }

    @Override
    public void onStatusChanged(int status) {
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }
}
