package com.ss.android.socialbase.downloader.downloader;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.db.DbInitCallback;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.segment.Segment;

import java.util.List;
import java.util.Map;

/** Where download records, chunks and segments are kept across restarts. */
public interface PersistentDownloadCache extends DelegateChunkStore, DownloadCacheStore {
    /** Loads every stored record and chunk into the maps, then calls back. */
    void init(SparseArray<DownloadInfo> infos, SparseArray<List<DownloadChunk>> chunks, DbInitCallback callback);

    boolean updateDownloadInfo(DownloadInfo info);

    boolean removeDownloadInfo(int downloadId);

    boolean removeDownloadTaskData(int downloadId);

    void clearData();

    void addDownloadChunk(DownloadChunk chunk);

    void removeAllDownloadChunks(int downloadId);

    void syncDownloadChunks(int downloadId, List<DownloadChunk> chunks);

    void updateDownloadChunk(int downloadId, int chunkIndex, long curOffset);

    void updateSubDownloadChunk(int downloadId, int chunkIndex, int hostChunkIndex, long curOffset);

    void updateSubDownloadChunkStatus(int downloadId, int chunkIndex, int hostChunkIndex, int status);

    List<Segment> getSegments(int downloadId);

    Map<Long, Segment> getSegmentMap(int downloadId);

    boolean updateSegments(int downloadId, Map<Long, Segment> segments);

    void removeSegments(int downloadId);
}
