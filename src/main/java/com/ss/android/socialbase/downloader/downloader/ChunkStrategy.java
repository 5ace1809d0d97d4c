package com.ss.android.socialbase.downloader.downloader;

/** How many chunks (parallel connections) a download of a given size uses. */
public interface ChunkStrategy {
    int getChunkCount(long totalBytes);
}
