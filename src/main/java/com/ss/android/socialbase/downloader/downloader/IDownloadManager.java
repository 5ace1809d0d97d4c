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
    DownloadChunkInfo getTaskParams(int i);

    DownloadInfo getDownloadInfo(int i);

    DownloadInfo getDownloadInfoByPath(String str, String str2);

    DownloadSegmentInfo getSegmentInfo(int i);

    IDownloadFileUriProvider getFileUriProvider(int i);

    List<DownloadChunk> getChunks(int i);

    List<DownloadInfo> findInfos(String str);

    List<DownloadInfo> findInfosByGroup(String str);

    List<DownloadInfo> findInfosByName(String str);

    List<DownloadInfo> findInfosByTag(String str);

    List<DownloadInfo> getAllInfos();

    List<DownloadInfo> queryInfos(String str);

    boolean hasAnyInfo();

    boolean hasChunks(int i);

    boolean hasInfoTable(int i);

    boolean isCurrentTaskActive();

    boolean isMultiProcess();

    boolean isPaused(int i);

    boolean isServiceRunning();

    boolean isTaskDownloading(int i);

    boolean removeTask(int i);

    boolean tryReuseFile(DownloadInfo downloadInfo);

    boolean upsertInfo(DownloadInfo downloadInfo);

    int getTaskPriority(int i);

    int getTaskStatus(int i);

    int getTaskTrace(String str, String str2);

    long getDownloadedBytes(int id);

    void cancelNotification(int i);

    void clearAllInfos();

    void clearTask(int i);

    void deleteChunks(int i);

    void notifyCallbacks(int i, int i2);

    void pauseAll();

    void pauseDownload(int i);

    void pauseTasks(List<String> list);

    void postTaskToService(DownloadTask downloadTask);

    void registerDownloadCallback(DownloadProcessListener downloadProcessListener);

    void replaceChunks(int i, List<DownloadChunk> list);

    void restartTask(int i);

    void restartTasks(List<String> list);

    void resumeTask(int i);

    void saveChunk(DownloadChunk downloadChunk);

    void saveChunks(int i, List<DownloadChunk> list);

    void saveInfo(DownloadInfo downloadInfo);

    void setForeground(boolean z, boolean z2);

    void setNeedWifi(int i, boolean z);

    void setNotification(int i, Notification notification);

    void setTaskBytes(int i, long j);

    void setTaskParams(int i, DownloadChunkInfo downloadChunkInfo);

    void setTaskPaused(int i, boolean z);

    void setUserPaused(int i, boolean z);

    void startService();

    void startTask(int i, int i2, IDownloadListener iDownloadListener, ListenerType listenerType, boolean z);

    void startTaskInService(DownloadTask downloadTask);

    void startTaskWithCallback(int i, int i2, IDownloadListener iDownloadListener, ListenerType listenerType, boolean z);

    void startTaskWithRetry(int i, int i2, IDownloadListener iDownloadListener, ListenerType listenerType, boolean z, boolean z2);

    void updateChunkBytes(int i, int i2, long j);

    void updateChunkCounts(int i, int i2, int i3, int i4);

    void updateChunkRange(int i, int i2, int i3, long j);
}
