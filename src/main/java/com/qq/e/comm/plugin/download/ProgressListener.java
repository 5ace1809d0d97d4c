package com.qq.e.comm.plugin.download;

/** Hears a download's total progress in bytes. */
public interface ProgressListener {
    void onProgress(long currentSize, long totalSize);
}
