package com.qq.e.comm.plugin.download;

import java.util.concurrent.ExecutorService;

/** Timeouts, retries and the thread pool a segmented download runs with. */
public interface DownloadConfig {
    int getConnectTimeout();

    int getReadTimeout();

    int getRetryCount();

    /** Whether a download may ask for byte ranges (resume and segments). */
    boolean isOptionEnabled();

    /** The pool segments run on; null runs them one after another on the calling thread. */
    ExecutorService getExecutor();
}
