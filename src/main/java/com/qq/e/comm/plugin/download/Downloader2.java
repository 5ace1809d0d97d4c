package com.qq.e.comm.plugin.download;

/**
 * Downloads one segment of a file. Runs under start (or download), answering its status flags;
 * the status is read through getStatus (or getState). Each first name hands on to the second.
 */
public interface Downloader2 {
    default int start(DownloadListener2 listener) {
        return download(listener);
    }

    default int download(DownloadListener2 listener) {
        return start(listener);
    }

    default int getStatus() {
        return getState();
    }

    default int getState() {
        return getStatus();
    }

    /** The segment's status flags; 0 when it went well. */
    default int getErrorCode() {
        return getStatus();
    }

    String getErrorMessage();

    void pause();
}
