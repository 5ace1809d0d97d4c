package com.qq.e.comm.plugin.download;

/** Hears the bytes one segment of a download has on disk so far. */
public interface DownloadListener2 {
    void onProgress(long downloadedBytes);
}
