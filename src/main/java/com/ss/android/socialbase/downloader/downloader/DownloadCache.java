package com.ss.android.socialbase.downloader.downloader;

import android.util.SparseArray;
import com.ss.android.socialbase.downloader.cache.SyncListener;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.segment.Segment;
import java.util.List;
import java.util.Map;


/** The engine's record store as reached through the cache service. */
public interface DownloadCache {
    DownloadInfo getDownloadInfo(int downloadId);

    DownloadInfo markCompleted(int id, long totalBytes);

    DownloadInfo markPrepared(int id);

    DownloadInfo markRetrying(int id);

    DownloadInfo markStarted(int id);

    DownloadInfo markStopped(int id);

    DownloadInfo updateChunkCount(int id, long chunkCount);

    DownloadInfo updateChunkInfo(int downloadId, int chunkIndex);

    DownloadInfo updateCurrentOffset(int id, long curOffset);

    DownloadInfo updateProgress(int downloadId, long curBytes, String eTag, String contentMD5);

    DownloadInfo updateTotalBytes(int id, long totalBytes);

    List getSegmentList(int downloadId);

    List<DownloadChunk> getDownloadChunks(int downloadId);

    List<DownloadInfo> getAllDownloadInfos();

    List<DownloadInfo> getDownloadInfosByDomain(String domain);

    List<DownloadInfo> getDownloadInfosByName(String name);

    List<DownloadInfo> getDownloadInfosByStatus(String status);

    List<DownloadInfo> queryDownloadInfosByStatus(String status);

    Map<Long, Segment> getSegmentMap(int id);

    boolean isCacheReady();

    boolean isCacheValid();

    boolean removeDownloadData(int downloadId);

    boolean removeDownloadInfo(int downloadId);

    boolean updateDownloadInfo(DownloadInfo info);

    boolean updateSegments(int downloadId, Map<Long, Segment> segmentsMap);

    void addDownloadChunk(DownloadChunk chunk);

    void clear();

    void removeDownloadChunks(int id);

    void removeSegments(int id);

    void replaceDownloadChunks(int id, List<DownloadChunk> chunks);

    void syncCache(SparseArray<DownloadInfo> downloadInfos, SparseArray<List<DownloadChunk>> chunks, SyncListener listener);

    void syncDownloadChunks(int id, List<DownloadChunk> chunks);

    void syncDownloadInfo(DownloadInfo info);

    void updateChunkBytes(int downloadId, int chunkIndex, long increaseBytes);

    void updateChunkIndex(int downloadId, int chunkIndex1, int chunkIndex, int chunkCount1);

    void updateChunkOffset(int downloadId, int chunkIndex, int retryCount, long currentOffset);

    void updateDownloadChunk(DownloadChunk chunk);
}
