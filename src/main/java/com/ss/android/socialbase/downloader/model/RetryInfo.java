package com.ss.android.socialbase.downloader.model;

/** The chunk whose failure a retry is for. */
public class RetryInfo {
    private final DownloadChunk chunk;

    public RetryInfo(DownloadChunk chunk) {
        this.chunk = chunk;
    }

    public DownloadChunk getChunk() {
        return chunk;
    }
}
