package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadChunkInfo;
import com.ss.android.socialbase.downloader.depend.DownloadProcessListener;
import com.ss.android.socialbase.downloader.depend.DownloadSegmentInfo;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import java.util.List;


/** The download manager of one process: starts, pauses and looks up downloads and keeps their records and chunks. */
public interface IDownloadManager {
    DownloadChunkInfo getTaskParams(int downloadId);

    DownloadInfo getDownloadInfo(int downloadId);

    DownloadInfo getDownloadInfoByPath(String key, String path);

    DownloadSegmentInfo getSegmentInfo(int downloadId);

    IDownloadFileUriProvider getFileUriProvider(int downloadId);

    List<DownloadChunk> getChunks(int downloadId);

    List<DownloadInfo> findInfos(String url);

    List<DownloadInfo> findInfosByGroup(String str);

    List<DownloadInfo> findInfosByName(String name);

    List<DownloadInfo> findInfosByTag(String str);

    List<DownloadInfo> getAllInfos();

    List<DownloadInfo> queryInfos(String mimeType);

    boolean hasAnyInfo();

    boolean hasChunks(int downloadId);

    boolean hasInfoTable(int downloadId);

    boolean isCurrentTaskActive();

    boolean isMultiProcess();

    boolean isPaused(int downloadId);

    boolean isServiceRunning();

    boolean isTaskDownloading(int downloadId);

    boolean removeTask(int downloadId);

    boolean tryReuseFile(DownloadInfo downloadInfo);

    boolean upsertInfo(DownloadInfo downloadInfo);

    int getTaskPriority(int downloadId);

    int getTaskStatus(int downloadId);

    int getTaskTrace(String key, String path);

    long getDownloadedBytes(int id);

    void cancelNotification(int logLevel);

    void clearAllInfos();

    void clearTask(int downloadId);

    void deleteChunks(int downloadId);

    void notifyCallbacks(int downloadId, int event);

    void pauseAll();

    void pauseDownload(int downloadId);

    void pauseTasks(List<String> list);

    void postTaskToService(DownloadTask downloadTask);

    void registerDownloadCallback(DownloadProcessListener downloadProcessListener);

    void replaceChunks(int downloadId, List<DownloadChunk> list);

    void restartTask(int downloadId);

    void restartTasks(List<String> list);

    void resumeTask(int downloadId);

    void saveChunk(DownloadChunk downloadChunk);

    void saveChunks(int downloadId, List<DownloadChunk> list);

    void saveInfo(DownloadInfo downloadInfo);

    void setForeground(boolean z, boolean z2);

    void setNeedWifi(int downloadId, boolean deleteFile);

    void setNotification(int downloadId, Notification notification);

    void setTaskBytes(int downloadId, long j);

    void setTaskParams(int downloadId, DownloadChunkInfo downloadChunkInfo);

    void setTaskPaused(int downloadId, boolean deleteFile);

    void setUserPaused(int downloadId, boolean paused);

    void startService();

    void startTask(int downloadId, int listenerKey, IDownloadListener iDownloadListener, ListenerType listenerType, boolean z);

    void startTaskInService(DownloadTask downloadTask);

    void startTaskWithCallback(int downloadId, int listenerKey, IDownloadListener iDownloadListener, ListenerType listenerType, boolean z);

    void startTaskWithRetry(int downloadId, int listenerKey, IDownloadListener iDownloadListener, ListenerType listenerType, boolean z, boolean z2);

    void updateChunkBytes(int downloadId, int chunkIndex, long curOffset);

    void updateChunkCounts(int downloadId, int chunkIndex, int hostChunkIndex, int status);

    void updateChunkRange(int downloadId, int chunkIndex, int hostChunkIndex, long curOffset);
}
