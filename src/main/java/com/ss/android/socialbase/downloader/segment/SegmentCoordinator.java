package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.ChunkException;
import com.ss.android.socialbase.downloader.model.ResponseInfo;


/** Hands segments of a file to the connections that download them, and hears how they fare. */
interface SegmentCoordinator {
    ChunkSink fetchSegmentData(DownloadTask2 task, Segment segment) throws BaseException;

    Segment assignSegment(DownloadTask2 task, DownloadKey key);

    void acquireSegment(DownloadTask2 task, Segment segment);

    void commitSegment(DownloadTask2 task, Segment segment, DownloadKey key, ResponseInfo response) throws BaseException, ChunkException;

    void onChunkError(DownloadTask2 task, DownloadKey key, Segment segment, BaseException error);

    void onChunkRetry(DownloadTask2 task, DownloadKey key, Segment segment, BaseException error, int retryCount, int maxRetries);

    void onTaskFinished(DownloadTask2 task);

    void onTaskStart(DownloadTask2 task);

    void recycleSegment(DownloadTask2 task, Segment segment);

    void releaseSegment(DownloadTask2 task, Segment segment) throws BaseException;
}
