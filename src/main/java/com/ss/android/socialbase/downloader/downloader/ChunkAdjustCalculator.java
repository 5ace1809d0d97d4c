package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.network.NetworkQuality;

/** Adjusts the chunk count to the network quality. */
public interface ChunkAdjustCalculator {
    int adjustChunkCount(int chunkCount, NetworkQuality quality);
}
