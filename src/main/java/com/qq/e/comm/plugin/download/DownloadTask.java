package com.qq.e.comm.plugin.download;

/** A download run in segments; the same contract as DownloadTask2. */
public interface DownloadTask extends DownloadTask2 {
}
