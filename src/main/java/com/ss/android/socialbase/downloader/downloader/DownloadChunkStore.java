package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.segment.Segment;
import java.util.List;
import java.util.Map;


/** The download records and their chunks, as the engine reads and updates them. */
public interface DownloadChunkStore {
    DownloadInfo getDownloadInfo(int downloadId);

    DownloadInfo onDownloadCompleted(int downloadId, long totalBytes);

    DownloadInfo onDownloadConnected(int downloadId, long curBytes, String etag, String httpOnlyIfNoTag);

    DownloadInfo onDownloadFailed(int downloadId, long sofarBytes);

    DownloadInfo onDownloadIntercepted(int downloadId);

    DownloadInfo onDownloadPaused(int downloadId, long sofarBytes);

    DownloadInfo onDownloadPrepare(int downloadId);

    DownloadInfo onDownloadProgress(int downloadId, long curBytes);

    DownloadInfo onDownloadRetry(int downloadId);

    DownloadInfo onDownloadWaiting(int downloadId);

    DownloadInfo updateDownloadStatus(int downloadId, int curStatus);

    List<DownloadChunk> getDownloadChunks(int downloadId);

    List<DownloadInfo> getAllDownloadInfo();

    List<DownloadInfo> getDownloadInfosByFileName(String fileNameNoExtension);

    List<DownloadInfo> getDownloadInfosByName(String name);

    List<DownloadInfo> getDownloadInfosByUrl(String url);

    List<DownloadInfo> getUnfinishedDownloadInfos(String url);

    List<Segment> getSegments(int downloadId);

    Map<Long, Segment> getSegmentMap(int id);

    boolean ensureCacheReady();

    boolean isCacheReady();

    boolean removeDownloadInfo(int downloadId);

    boolean removeDownloadTaskData(int id);

    boolean updateDownloadInfo(DownloadInfo downloadInfo);

    boolean updateSegments(int id, Map<Long, Segment> segment);

    void addDownloadChunk(DownloadChunk chunk);

    void cacheDownloadInfo(DownloadInfo downloadInfo);

    void clearData();

    void persistDownloadChunk(DownloadChunk chunk);

    void removeAllDownloadChunks(int downloadId);

    void removeSegments(int id);

    void setDownloadChunks(int downloadId, List<DownloadChunk> chunks);

    void syncDownloadChunks(int downloadId, List<DownloadChunk> chunks);

    void updateDownloadChunk(int id, int index, long increaseBytes);

    void updateSubDownloadChunk(int id, int cid, int serialId, long contentLength);

    void updateSubDownloadChunkStatus(int id, int cid, int serialId, int status);
}
