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
    default DownloadChunkInfo getTaskParams(int i) {
        return getDownloadChunk(i);
    }

    @Override
    default DownloadInfo getDownloadInfoByPath(String str, String str2) {
        return getDownloadInfo(str, str2);
    }

    @Override
    default DownloadSegmentInfo getSegmentInfo(int i) {
        return getDownloadSegmentInfo(i);
    }

    @Override
    default List<DownloadChunk> getChunks(int i) {
        return getSegments(i);
    }

    @Override
    default List<DownloadInfo> findInfos(String str) {
        return getDownloadInfosByUrl(str);
    }

    @Override
    default List<DownloadInfo> findInfosByGroup(String str) {
        return getDownloadInfosByMd5(str);
    }

    @Override
    default List<DownloadInfo> findInfosByName(String str) {
        return getDownloadInfosByName(str);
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
    default List<DownloadInfo> queryInfos(String str) {
        return getDownloadInfosByTitle(str);
    }

    @Override
    default boolean hasAnyInfo() {
        return hasActiveTasks();
    }

    @Override
    default boolean hasChunks(int i) {
        return isSegmentFinished(i);
    }

    @Override
    default boolean hasInfoTable(int i) {
        return isDownloadCompleted(i);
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
    default boolean isTaskDownloading(int i) {
        return isDownloading(i);
    }

    @Override
    default boolean removeTask(int i) {
        return isTaskRunning(i);
    }

    @Override
    default boolean tryReuseFile(DownloadInfo downloadInfo) {
        // A remote process can not reuse a file of this process.
        return false;
    }

    @Override
    default int getTaskPriority(int i) {
        return getStatus(i);
    }

    @Override
    default int getTaskTrace(String str, String str2) {
        return getDownloadId(str, str2);
    }

    @Override
    default long getDownloadedBytes(int id) {
        return getSoFarBytes(id);
    }

    @Override
    default void cancelNotification(int i) {
        unbindTask(i);
    }

    @Override
    default void clearAllInfos() {
        flushAll();
    }

    @Override
    default void clearTask(int i) {
        cancel2(i);
    }

    @Override
    default void deleteChunks(int i) {
        replaceSegments(i, new java.util.ArrayList<DownloadChunk>());
    }

    @Override
    default void notifyCallbacks(int i, int i2) {
        handleProcessEvent(i, i2);
    }

    @Override
    default void pauseDownload(int i) {
        pause2(i);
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
    default void replaceChunks(int i, List<DownloadChunk> list) {
        replaceSegments(i, list);
    }

    @Override
    default void restartTask(int i) {
        restart(i);
    }

    @Override
    default void restartTasks(List<String> list) {
        deleteByUrls(list);
    }

    @Override
    default void resumeTask(int i) {
        resumeDownload(i);
    }

    @Override
    default void saveChunk(DownloadChunk downloadChunk) {
        addDownloadChunk(downloadChunk);
    }

    @Override
    default void saveChunks(int i, List<DownloadChunk> list) {
        setSegments(i, list);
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
    default void setNeedWifi(int i, boolean z) {
        setDownloadFlag(i, z);
    }

    @Override
    default void setNotification(int i, Notification notification) {
        showNotification(i, notification);
    }

    @Override
    default void setTaskBytes(int i, long j) {
        setTotalBytes(i, j);
    }

    @Override
    default void setTaskPaused(int i, boolean z) {
        pauseWithForce(i, z);
    }

    @Override
    default void setUserPaused(int i, boolean z) {
        setSilent(i, z);
    }

    @Override
    default void startTaskInService(DownloadTask downloadTask) {
        startTask(downloadTask);
    }

    @Override
    default void updateChunkBytes(int i, int i2, long j) {
        updateProgress(i, i2, j);
    }

    @Override
    default void updateChunkCounts(int i, int i2, int i3, int i4) {
        setSegmentStatus(i, i2, i3, i4);
    }

    @Override
    default void updateChunkRange(int i, int i2, int i3, long j) {
        setSegmentProgress(i, i2, i3, j);
    }
}
