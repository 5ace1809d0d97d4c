/*
 * Exposes the download-manager operations by forwarding each call to one of three collaborators
 * taken from DownloadServiceHub when the object is built. A DownloadTaskManager handles task
 * control and lookups, a DownloadChunkStore handles saved info and chunk records, and a
 * DownloadServiceInterface handles foreground state, notifications and handing tasks to the
 * service. The constructor flag decides which hub getter supplies the service object. Calls
 * through the task manager and the service object check for null and fall back to null, false, 0
 * or doing nothing. Most store calls use infoStore directly. A settings boolean read once in the
 * constructor gates isCurrentTaskActive, and process-event listeners live in a list kept by the
 * hub.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.depend.DownloadChunkInfo;
import com.ss.android.socialbase.downloader.depend.DownloadProcessListener;
import com.ss.android.socialbase.downloader.depend.DownloadSegmentInfo;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.downloader.DownloadChunkStore;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerProvider;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceInterface;
import com.ss.android.socialbase.downloader.downloader.IDownloadManager;
import com.ss.android.socialbase.downloader.util.FeatureFlags;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.List;

public class DownloadManagerProxy implements IDownloadManager {

    /**
     * Target of every task-control call; when it is null those calls do nothing or return null,
     * false or 0.
     */
    private final DownloadTaskManager localManager;

    /**
     * Store for saved DownloadInfo and chunk rows; the lookup methods check it for null, while the
     * write methods and getChunks call it directly.
     */
    private final DownloadChunkStore infoStore;

    /**
     * Service-side object used for notifications, foreground state, enqueueing and cancelling
     * tasks; its source is picked by the constructor flag.
     */
    private final DownloadServiceInterface notifier;

    /**
     * Read only by isCurrentTaskActive; a false value makes that method return false whatever the
     * service state is.
     */
    private final boolean independentProcess;

    public DownloadManagerProxy() {
        // The no-arg form passes false, so notifier comes from getChunkCntCalculator.
        this(false);
    }

    public DownloadManagerProxy(boolean z) {
        this.localManager = DownloadServiceHub.getDownloadSettings();
        this.infoStore = DownloadServiceHub.getDownloadChunkStore();
        // z only changes where notifier comes from; the other two fields are fetched the same way
        // in both cases.
        if (!z) {
            this.notifier = DownloadServiceHub.getChunkCntCalculator();
        } else {
            this.notifier = DownloadServiceHub.getNotificationCallback();
        }
        // The setting is read once with a default of false, so changing it later has no effect on
        // an instance that already exists.
        this.independentProcess = DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{47418, 73, 95, 72, 76, 83, 89, 95, 101, 91, 86, 83, 76, 95}), false);
    }

    @Override
    public void startService() {
    }

    @Override
    public void pauseDownload(int downloadId) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            downloadTaskManager.pauseDownload(downloadId);
        }
    }

    @Override
    public void setTaskPaused(int downloadId, boolean deleteFile) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            downloadTaskManager.cancelDownloadTask(downloadId, deleteFile);
        }
    }

    @Override
    public boolean isPaused(int downloadId) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        return downloadTaskManager != null && downloadTaskManager.hasActiveTask(downloadId);
    }

    @Override
    public void resumeTask(int downloadId) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            downloadTaskManager.resumeDownload(downloadId);
        }
    }

    @Override
    public void restartTask(int downloadId) {
        // Forwards to resumeFailedTask rather than resumeDownload, unlike resumeTask above.
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            downloadTaskManager.resumeFailedTask(downloadId);
        }
    }

    @Override
    public void pauseAll() {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            downloadTaskManager.pauseAllTasks();
        }
    }

    @Override
    public List<DownloadInfo> findInfosByName(String name) {
        DownloadChunkStore downloadChunkStore = this.infoStore;
        if (downloadChunkStore != null) {
            return downloadChunkStore.getDownloadInfosByName(name);
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getAllInfos() {
        DownloadChunkStore downloadChunkStore = this.infoStore;
        if (downloadChunkStore != null) {
            return downloadChunkStore.getAllDownloadInfo();
        }
        return null;
    }

    @Override
    public void pauseTasks(List<String> list) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            downloadTaskManager.resumeByMimeType(list);
        }
    }

    @Override
    public void restartTasks(List<String> list) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            downloadTaskManager.resumeReserveWifiTasks(list);
        }
    }

    @Override
    public long getDownloadedBytes(int id) {
        long bytes = 0;

        if (this.infoStore == null) {
            return bytes;
        } else {
            DownloadInfo info = this.infoStore.getDownloadInfo(id);
            if (info == null) {
                return bytes;
            } else {
                int chunkCount = info.getChunkCount();
                // A count of 0 or 1 counts as single-chunk, so the byte total comes straight from
                // the info's getCurBytes.
                if (chunkCount <= 1) {
                    return info.getCurBytes();
                } else {
                    List<DownloadChunk> chunks = this.infoStore.getDownloadChunks(id);
                    // The chunk rows are used only when all of them are present. For example,
                    // chunkCount 3 with only 2 stored rows leaves bytes at 0 instead of a partial
                    // sum.
                    if (chunks != null && chunks.size() == chunkCount) {
                        bytes = IoUtils.sumChunkBytes(chunks);
                    }
                }
            }

            return bytes;
        }
    }

    @Override
    public int getTaskStatus(int downloadId) {
        if (this.localManager == null) {
            return 0;
        }
        DownloadInfo downloadInfo = this.localManager.getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return 0;
        }
        return downloadInfo.getStatus();
    }

    @Override
    public boolean removeTask(int downloadId) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        return downloadTaskManager != null && downloadTaskManager.hasTaskRecord(downloadId);
    }

    @Override
    public DownloadInfo getDownloadInfo(int downloadId) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            return downloadTaskManager.getDownloadInfo(downloadId);
        }
        return null;
    }

    @Override
    public List<DownloadInfo> findInfos(String url) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            return downloadTaskManager.getDownloadInfosByUrl(url);
        }
        return null;
    }

    @Override
    public List<DownloadChunk> getChunks(int downloadId) {
        return this.infoStore.getDownloadChunks(downloadId);
    }

    @Override
    public DownloadInfo getDownloadInfoByPath(String key, String path) {
        return getDownloadInfo(DownloadServiceHub.getDownloadIdByKey(key, path));
    }

    @Override
    public int getTaskTrace(String key, String path) {
        return DownloadServiceHub.getDownloadIdByKey(key, path);
    }

    @Override
    public List<DownloadInfo> findInfosByTag(String str) {
        DownloadChunkStore downloadChunkStore = this.infoStore;
        if (downloadChunkStore != null) {
            return downloadChunkStore.getDownloadInfosByUrl(str);
        }
        return null;
    }

    @Override
    public void setNeedWifi(int downloadId, boolean deleteFile) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            downloadTaskManager.cancelAndRemoveDownload(downloadId, deleteFile);
        }
    }

    /**
     * Not part of the interface; tryReuseFile uses it as the other removal path.
     */
    public void removeTaskRecord(int downloadId, boolean deleteFile) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            downloadTaskManager.removeTask(downloadId, deleteFile);
        }
    }

    @Override
    public void clearTask(int downloadId) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            downloadTaskManager.ignoreRecommendSizeAndStart(downloadId);
        }
    }

    @Override
    public void startTask(int downloadId, int listenerKey, IDownloadListener iDownloadListener, ListenerType listenerType, boolean z) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            downloadTaskManager.addDownloadListener(downloadId, listenerKey, iDownloadListener, listenerType, z);
        }
    }

    @Override
    public void startTaskWithRetry(int downloadId, int listenerKey, IDownloadListener iDownloadListener, ListenerType listenerType, boolean z, boolean z2) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            downloadTaskManager.addDownloadListenerAndNotify(downloadId, listenerKey, iDownloadListener, listenerType, z, z2);
        }
    }

    @Override
    public void startTaskWithCallback(int downloadId, int listenerKey, IDownloadListener iDownloadListener, ListenerType listenerType, boolean z) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            downloadTaskManager.removeDownloadListener(downloadId, listenerKey, iDownloadListener, listenerType, z);
        }
    }

    @Override
    public boolean tryReuseFile(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }
        boolean isReusable = IoUtils.isReusable(downloadInfo.getStatus(), downloadInfo.getSavePath(), downloadInfo.getName());
        if (isReusable) {
            // The feature flag picks the removal path: cancelAndRemoveDownload through setNeedWifi
            // when it is set, and removeTask through removeTaskRecord when it is not.
            if (FeatureFlags.isEnabled(33554432)) {
                setNeedWifi(downloadInfo.getId(), true);
            } else {
                removeTaskRecord(downloadInfo.getId(), true);
            }

        }
        return isReusable;
    }

    @Override
    public void setNotification(int downloadId, Notification notification) {
        DownloadServiceInterface downloadServiceInterface = this.notifier;
        if (downloadServiceInterface != null) {
            downloadServiceInterface.startForeground2(downloadId, notification);
        }
    }

    @Override
    public void setForeground(boolean z, boolean z2) {
        DownloadServiceInterface downloadServiceInterface = this.notifier;
        if (downloadServiceInterface != null) {
            if (z2) {
                downloadServiceInterface.startService();
            } else {
                downloadServiceInterface.stopForeground2(false);
            }
        }
    }

    @Override
    public boolean isServiceRunning() {
        DownloadServiceInterface downloadServiceInterface = this.notifier;
        return downloadServiceInterface != null && downloadServiceInterface.isStarted();
    }

    @Override
    public boolean isMultiProcess() {
        return DownloadServiceHub.isHttpServiceReady();
    }

    @Override
    public List<DownloadInfo> findInfosByGroup(String str) {
        DownloadChunkStore downloadChunkStore = this.infoStore;
        if (downloadChunkStore != null) {
            return downloadChunkStore.getDownloadInfosByFileName(str);
        }
        return null;
    }

    @Override
    public List<DownloadInfo> queryInfos(String mimeType) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            return downloadTaskManager.getDownloadInfosByMimeType(mimeType);
        }
        return null;
    }

    @Override
    public void startTaskInService(DownloadTask downloadTask) {
        DownloadServiceInterface downloadServiceInterface = this.notifier;
        if (downloadServiceInterface != null) {
            downloadServiceInterface.enqueueTask(downloadTask);
        } else if (downloadTask != null) {
            DownloadMonitor.notifyMonitorDepend(downloadTask.getMonitorDepend(), downloadTask.getDownloadInfo(), new BaseException(1003, decrypt_string.decrypt(new int[]{5010, 246, 253, 229, 252, 254, 253, 243, 246, 193, 247, 224, 228, 251, 241, 247, 218, 243, 252, 246, 254, 247, 224, 178, 251, 225, 178, 252, 231, 254, 254})), downloadTask.getDownloadInfo() != null ? downloadTask.getDownloadInfo().getStatus() : 0);
        }
    }

    @Override
    public void postTaskToService(DownloadTask downloadTask) {
        DownloadServiceInterface downloadServiceInterface = this.notifier;
        if (downloadServiceInterface != null) {
            downloadServiceInterface.cancelTask(downloadTask);
        }
    }

    @Override
    public boolean isTaskDownloading(int downloadId) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        return downloadTaskManager != null && downloadTaskManager.tryStartRetryDelayTask(downloadId);
    }

    @Override
    public void cancelNotification(int logLevel) {
        DownloadLogger.setLevel(logLevel);
    }

    @Override
    public boolean hasAnyInfo() {
        return !this.infoStore.getAllDownloadInfo().isEmpty();
    }

    @Override
    public void saveInfo(DownloadInfo downloadInfo) {
        this.infoStore.updateDownloadInfo(downloadInfo);
    }

    @Override
    public void saveChunks(int downloadId, List<DownloadChunk> list) {
        this.infoStore.setDownloadChunks(downloadId, list);
    }

    @Override
    public void setUserPaused(int downloadId, boolean paused) {
        DownloadManagerProvider.getInstance().setTaskPaused(downloadId, paused);
    }

    @Override
    public int getTaskPriority(int downloadId) {
        return DownloadManagerProvider.getInstance().getTaskPriority(downloadId);
    }

    @Override
    public void saveChunk(DownloadChunk downloadChunk) {
        this.infoStore.addDownloadChunk(downloadChunk);
    }

    @Override
    public boolean upsertInfo(DownloadInfo downloadInfo) {
        return this.infoStore.updateDownloadInfo(downloadInfo);
    }

    @Override
    public boolean hasChunks(int downloadId) {
        return this.infoStore.getDownloadChunks(downloadId) != null;
    }

    @Override
    public void deleteChunks(int downloadId) {
        this.infoStore.removeAllDownloadChunks(downloadId);
    }

    @Override
    public void updateChunkBytes(int downloadId, int chunkIndex, long curOffset) {
        this.infoStore.updateDownloadChunk(downloadId, chunkIndex, curOffset);
    }

    @Override
    public void updateChunkRange(int downloadId, int chunkIndex, int hostChunkIndex, long curOffset) {
        this.infoStore.updateSubDownloadChunk(downloadId, chunkIndex, hostChunkIndex, curOffset);
    }

    @Override
    public void updateChunkCounts(int downloadId, int chunkIndex, int hostChunkIndex, int status) {
        this.infoStore.updateSubDownloadChunkStatus(downloadId, chunkIndex, hostChunkIndex, status);
    }

    @Override
    public boolean hasInfoTable(int downloadId) {
        return this.infoStore.getDownloadInfo(downloadId) != null;
    }

    @Override
    public void clearAllInfos() {
        this.infoStore.clearData();
    }

    @Override
    public void replaceChunks(int downloadId, List<DownloadChunk> list) {
        this.infoStore.syncDownloadChunks(downloadId, list);
    }

    @Override
    public boolean isCurrentTaskActive() {
        if (this.independentProcess) {
            DownloadServiceInterface downloadServiceInterface = this.notifier;
            if (downloadServiceInterface == null || !downloadServiceInterface.isStarted()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Argument order flips: onEvent receives event first, then downloadId. Null entries in the hub's list are
     * skipped, and a null list means no callbacks.
     */
    @Override
    public void notifyCallbacks(int downloadId, int event) {
        if (DownloadServiceHub.getTaskListeners() != null) {
            for (DownloadProcessListener downloadProcessListener : DownloadServiceHub.getTaskListeners()) {
                if (downloadProcessListener != null) {
                    downloadProcessListener.onProcessEvent(event, downloadId);
                }
            }
        }
    }

    @Override
    public void registerDownloadCallback(DownloadProcessListener downloadProcessListener) {
        DownloadServiceHub.addTaskListener(downloadProcessListener);
    }

    @Override
    public DownloadChunkInfo getTaskParams(int downloadId) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            return downloadTaskManager.getNotificationEventListener(downloadId);
        }
        return null;
    }

    @Override
    public DownloadSegmentInfo getSegmentInfo(int downloadId) {
        DownloadSegmentInfo notificationClickCallback;
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            notificationClickCallback = downloadTaskManager.getNotificationClickCallback(downloadId);
        } else {
            notificationClickCallback = null;
        }
        return notificationClickCallback == null ? DownloadServiceHub.getDownloadCallback() : notificationClickCallback;
    }

    @Override
    public void setTaskParams(int downloadId, DownloadChunkInfo downloadChunkInfo) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            downloadTaskManager.setNotificationEventListener(downloadId, downloadChunkInfo);
        }
    }

    @Override
    public IDownloadFileUriProvider getFileUriProvider(int downloadId) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            return downloadTaskManager.getFileUriProvider(downloadId);
        }
        return null;
    }

    @Override
    public void setTaskBytes(int downloadId, long j) {
        DownloadTaskManager downloadTaskManager = this.localManager;
        if (downloadTaskManager != null) {
            downloadTaskManager.setThrottleNetSpeed(downloadId, j);
        }
    }
}
