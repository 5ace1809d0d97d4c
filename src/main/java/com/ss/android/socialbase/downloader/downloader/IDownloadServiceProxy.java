package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.os.IBinder;
import com.ss.android.socialbase.downloader.depend.DownloadChunkInfo;
import com.ss.android.socialbase.downloader.depend.DownloadSegmentInfo;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import java.util.ArrayList;
import java.util.List;


/** The download manager in the engine's own process, reached over Binder; its calls stand for the IDownloadManager ones. */
public interface IDownloadServiceProxy extends IDownloadManager {
    DownloadChunkInfo getDownloadChunk(int downloadId);

    DownloadInfo getDownloadInfo(String name, String path);

    DownloadSegmentInfo getDownloadSegmentInfo(int downloadId);

    List<DownloadChunk> getSegments(int downloadId);

    List<DownloadInfo> getAllDownloadInfos();

    List<DownloadInfo> getDownloadInfosByMd5(String md5);

    List<DownloadInfo> getDownloadInfosByName(String url);

    List<DownloadInfo> getDownloadInfosByTitle(String title);

    List<DownloadInfo> getDownloadInfosByUrl(String name);

    List<DownloadInfo> getFinishedInfos(String key);

    boolean addDownload(DownloadInfo info);

    boolean hasActiveTasks();

    boolean isBound();

    boolean isDownloadCompleted(int downloadId);

    boolean isDownloading(int downloadId);

    boolean isSegmentFinished(int downloadId);

    boolean isSupportIndependent();

    boolean isTaskRunning(int downloadId);

    int getDownloadId(String name, String path);

    int getStatus(int downloadId);

    long getSoFarBytes(int downloadId);

    void addDownloadChunk(DownloadChunk chunk);

    void cancel2(int downloadId);

    void cancelTask(DownloadTask task);

    void deleteByUrls(List<String> names);

    void flushAll();

    void handleProcessEvent(int downloadId, int event);

    void onBind(IBinder service);

    void onInfoChanged(DownloadInfo info);

    void onUnbind();

    void pause2(int downloadId);

    void pauseByUrls(List<String> names);

    void pauseWithForce(int downloadId, boolean force);

    void replaceSegments(int downloadId, List<DownloadChunk> segments);

    void restart(int downloadId);

    void resumeDownload(int downloadId);

    void retry(int downloadId);

    void setDownloadFlag(int downloadId, boolean flag);

    void setNotificationVisible(boolean is, boolean is2);

    void setSegmentProgress(int downloadId, int segmentIndex, int status, long progress);

    void setSegmentStatus(int downloadId, int segmentIndex, int itemIndex, int status);

    void setSegments(int downloadId, List<DownloadChunk> segments);

    void setSilent(int downloadId, boolean silent);

    void setTotalBytes(int downloadId, long totalBytes);

    void showNotification(int downloadId, Notification notification);

    void startTask(DownloadTask task);

    void unbindTask(int downloadId);

    void updateProgress(int downloadId, int segmentIndex, long progress);

    @Override
    default DownloadChunkInfo getTaskParams(int downloadId) {
        return getDownloadChunk(downloadId);
    }

    @Override
    default DownloadInfo getDownloadInfoByPath(String key, String path) {
        return getDownloadInfo(key, path);
    }

    @Override
    default DownloadSegmentInfo getSegmentInfo(int downloadId) {
        return getDownloadSegmentInfo(downloadId);
    }

    @Override
    default List<DownloadChunk> getChunks(int downloadId) {
        return getSegments(downloadId);
    }

    @Override
    default List<DownloadInfo> findInfos(String url) {
        return getDownloadInfosByUrl(url);
    }

    @Override
    default List<DownloadInfo> findInfosByGroup(String str) {
        return getDownloadInfosByMd5(str);
    }

    @Override
    default List<DownloadInfo> findInfosByName(String name) {
        return getDownloadInfosByName(name);
    }

    @Override
    default List<DownloadInfo> findInfosByTag(String str) {
        return getFinishedInfos(str);
    }

    @Override
    default List<DownloadInfo> getAllInfos() {
        return getAllDownloadInfos();
    }

    @Override
    default List<DownloadInfo> queryInfos(String mimeType) {
        return getDownloadInfosByTitle(mimeType);
    }

    @Override
    default boolean hasAnyInfo() {
        return hasActiveTasks();
    }

    @Override
    default boolean hasChunks(int downloadId) {
        return isSegmentFinished(downloadId);
    }

    @Override
    default boolean hasInfoTable(int downloadId) {
        return isDownloadCompleted(downloadId);
    }

    @Override
    default boolean isCurrentTaskActive() {
        return isBound();
    }

    @Override
    default boolean isMultiProcess() {
        return isSupportIndependent();
    }

    @Override
    default boolean isTaskDownloading(int downloadId) {
        return isDownloading(downloadId);
    }

    @Override
    default boolean removeTask(int downloadId) {
        return isTaskRunning(downloadId);
    }

    @Override
    default boolean tryReuseFile(DownloadInfo downloadInfo) {
        // A remote process can not reuse a file of this process.
        return false;
    }

    @Override
    default int getTaskPriority(int downloadId) {
        return getStatus(downloadId);
    }

    @Override
    default int getTaskTrace(String key, String path) {
        return getDownloadId(key, path);
    }

    @Override
    default long getDownloadedBytes(int id) {
        return getSoFarBytes(id);
    }

    @Override
    default void cancelNotification(int logLevel) {
        unbindTask(logLevel);
    }

    @Override
    default void clearAllInfos() {
        flushAll();
    }

    @Override
    default void clearTask(int downloadId) {
        cancel2(downloadId);
    }

    @Override
    default void deleteChunks(int downloadId) {
        replaceSegments(downloadId, new java.util.ArrayList<DownloadChunk>());
    }

    @Override
    default void notifyCallbacks(int downloadId, int event) {
        handleProcessEvent(downloadId, event);
    }

    @Override
    default void pauseDownload(int downloadId) {
        pause2(downloadId);
    }

    @Override
    default void pauseTasks(List<String> list) {
        pauseByUrls(list);
    }

    @Override
    default void postTaskToService(DownloadTask downloadTask) {
        cancelTask(downloadTask);
    }

    @Override
    default void replaceChunks(int downloadId, List<DownloadChunk> list) {
        replaceSegments(downloadId, list);
    }

    @Override
    default void restartTask(int downloadId) {
        restart(downloadId);
    }

    @Override
    default void restartTasks(List<String> list) {
        deleteByUrls(list);
    }

    @Override
    default void resumeTask(int downloadId) {
        resumeDownload(downloadId);
    }

    @Override
    default void saveChunk(DownloadChunk downloadChunk) {
        addDownloadChunk(downloadChunk);
    }

    @Override
    default void saveChunks(int downloadId, List<DownloadChunk> list) {
        setSegments(downloadId, list);
    }

    @Override
    default void saveInfo(DownloadInfo downloadInfo) {
        addDownload(downloadInfo);
    }

    @Override
    default void setForeground(boolean z, boolean z2) {
        setNotificationVisible(z, z2);
    }

    @Override
    default void setNeedWifi(int downloadId, boolean deleteFile) {
        setDownloadFlag(downloadId, deleteFile);
    }

    @Override
    default void setNotification(int downloadId, Notification notification) {
        showNotification(downloadId, notification);
    }

    @Override
    default void setTaskBytes(int downloadId, long j) {
        setTotalBytes(downloadId, j);
    }

    @Override
    default void setTaskPaused(int downloadId, boolean deleteFile) {
        pauseWithForce(downloadId, deleteFile);
    }

    @Override
    default void setUserPaused(int downloadId, boolean paused) {
        setSilent(downloadId, paused);
    }

    @Override
    default void startTaskInService(DownloadTask downloadTask) {
        startTask(downloadTask);
    }

    @Override
    default void updateChunkBytes(int downloadId, int chunkIndex, long curOffset) {
        updateProgress(downloadId, chunkIndex, curOffset);
    }

    @Override
    default void updateChunkCounts(int downloadId, int chunkIndex, int hostChunkIndex, int status) {
        setSegmentStatus(downloadId, chunkIndex, hostChunkIndex, status);
    }

    @Override
    default void updateChunkRange(int downloadId, int chunkIndex, int hostChunkIndex, long curOffset) {
        setSegmentProgress(downloadId, chunkIndex, hostChunkIndex, curOffset);
    }
}
