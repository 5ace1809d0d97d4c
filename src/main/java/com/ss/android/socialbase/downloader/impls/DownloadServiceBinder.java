package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;

import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadChunkInfo;
import com.ss.android.socialbase.downloader.depend.IDownloadControl;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadListener2;
import com.ss.android.socialbase.downloader.depend.IDownloadNotifier;
import com.ss.android.socialbase.downloader.depend.IDownloadUriProvider;
import com.ss.android.socialbase.downloader.depend.IServiceCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.IDownloadManager;
import com.ss.android.socialbase.downloader.downloader.IDownloadService;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.IDownloadInfoService;
import com.ss.android.socialbase.downloader.util.DownloadParcelUtils;

import java.util.List;

/**
 * The engine's process side of IDownloadService: each call runs on this process's download
 * manager (the one DownloadServiceClient reaches from the app's process).
 */
public class DownloadServiceBinder extends IDownloadService.Stub {
    private static IDownloadManager manager() {
        return DownloadServiceHolder.getDownloadManager(false);
    }

    /** Turns a binder listener back into a local one. */
    private static IDownloadListener fromAidl(final IDownloadListener2 listener) {
        if (listener == null) {
            return null;
        }
        return new com.ss.android.socialbase.downloader.depend.AbsDownloadListener() {
            @Override
            public void onDownloadStart(DownloadInfo info) {
                try {
                    listener.onStart(info);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onProgress(DownloadInfo info) {
                try {
                    listener.onProgress(info);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPause(DownloadInfo info) {
                try {
                    listener.onPause(info);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onSuccessed(DownloadInfo info) {
                try {
                    listener.onSuccess(info);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailed(DownloadInfo info, BaseException e) {
                try {
                    listener.onFailed(info, e);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onCanceled(DownloadInfo info) {
                try {
                    listener.onCancel(info);
                } catch (Exception ignored) {
                }
            }
        };
    }

    private static ListenerType listenerType(int status) {
        ListenerType[] types = ListenerType.values();
        return status >= 0 && status < types.length ? types[status] : ListenerType.SUB;
    }

    @Override
    public void setDownloadTaskListener(IDownloadInfoService listener) {
    }

    @Override
    public void cancelDownload(int downloadId) {
        manager().clearTask(downloadId);
    }

    @Override
    public void setDownloadPaused(int downloadId, boolean paused) {
        manager().setTaskPaused(downloadId, paused);
    }

    @Override
    public boolean isDownloadCompleted(int downloadId) {
        DownloadInfo info = manager().getDownloadInfo(downloadId);
        return info != null && info.getRealStatus() == -3;
    }

    @Override
    public void restartDownload(int downloadId) {
        manager().restartTask(downloadId);
    }

    @Override
    public void pauseDownload(int downloadId) {
        manager().pauseDownload(downloadId);
    }

    @Override
    public void cancelAll() {
        manager().pauseAll();
    }

    @Override
    public void pauseAll() {
        manager().clearAllInfos();
    }

    @Override
    public long getDownloadedBytes(int downloadId) {
        return manager().getDownloadedBytes(downloadId);
    }

    @Override
    public int getDownloadStatus(int downloadId) {
        return manager().getTaskStatus(downloadId);
    }

    @Override
    public boolean isDownloadResumable(int downloadId) {
        return manager().removeTask(downloadId);
    }

    @Override
    public DownloadInfo getDownloadInfo(int downloadId) {
        return manager().getDownloadInfo(downloadId);
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByUrl(String url) {
        return manager().findInfos(url);
    }

    @Override
    public List<DownloadChunk> getDownloadChunks(int downloadId) {
        return manager().getChunks(downloadId);
    }

    @Override
    public int getDownloadId(String url, String path) {
        return manager().getTaskTrace(url, path);
    }

    @Override
    public DownloadInfo getDownloadInfoByUrlAndPath(String url, String path) {
        return manager().getDownloadInfoByPath(url, path);
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByName(String name) {
        return manager().findInfosByName(name);
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByTag(String tag) {
        return manager().findInfosByTag(tag);
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByPath(String path) {
        return manager().findInfosByGroup(path);
    }

    @Override
    public List<DownloadInfo> getAllDownloadInfos() {
        return manager().getAllInfos();
    }

    @Override
    public void cancelDownloadsByUrls(List<String> urls) {
        manager().pauseTasks(urls);
    }

    @Override
    public void pauseDownloadsByUrls(List<String> urls) {
        manager().restartTasks(urls);
    }

    @Override
    public void setDownloadEnabled(int downloadId, boolean enabled) {
        manager().setUserPaused(downloadId, !enabled);
    }

    @Override
    public void setDownloadPriority(int downloadId, boolean priority) {
        manager().setNeedWifi(downloadId, priority);
    }

    @Override
    public void resumeDownload(int downloadId) {
        manager().resumeTask(downloadId);
    }

    @Override
    public void registerDownloadListener(int downloadId, int listener, IDownloadListener2 listener2, int status, boolean uiThread) {
        manager().startTask(downloadId, listener, fromAidl(listener2), listenerType(status), uiThread);
    }

    @Override
    public void registerMainDownloadListener(int downloadId, int listener, IDownloadListener2 listener2, int status, boolean uiThread) {
        manager().startTaskWithCallback(downloadId, listener, fromAidl(listener2), listenerType(status), uiThread);
    }

    @Override
    public void registerDownloadListenerWithFlag(int downloadId, int listener, IDownloadListener2 listener2, int status,
                                                 boolean uiThread, boolean isInWaiting) {
        manager().startTaskWithRetry(downloadId, listener, fromAidl(listener2), listenerType(status), uiThread, isInWaiting);
    }

    @Override
    public boolean updateDownloadInfo(DownloadInfo downloadInfo) {
        return manager().upsertInfo(downloadInfo);
    }

    @Override
    public void showNotification(int downloadId, Notification notification) {
        manager().setNotification(downloadId, notification);
    }

    @Override
    public void setNetworkRestricted(boolean restricted) {
        manager().setForeground(restricted, !restricted);
    }

    @Override
    public boolean hasActiveDownloads() {
        return manager().hasAnyInfo();
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByKey(String key) {
        return manager().queryInfos(key);
    }

    @Override
    public boolean isTaskRunning(int downloadId) {
        return manager().isTaskDownloading(downloadId);
    }

    @Override
    public void retryDownload(int downloadId) {
        manager().restartTask(downloadId);
    }

    @Override
    public boolean isAnyDownloadRunning() {
        return manager().isCurrentTaskActive();
    }

    @Override
    public void setAllowMobileNetwork(int downloadId, boolean allowMobileNetwork) {
        manager().setNeedWifi(downloadId, !allowMobileNetwork);
    }

    @Override
    public int getDownloadProgress(int downloadId) {
        DownloadInfo info = manager().getDownloadInfo(downloadId);
        if (info == null || info.getTotalBytes() <= 0) {
            return 0;
        }
        return (int) (info.getCurBytes() * 100 / info.getTotalBytes());
    }

    @Override
    public void addDownloadChunk(DownloadChunk downloadChunk) {
        manager().saveChunk(downloadChunk);
    }

    @Override
    public boolean addDownloadInfo(DownloadInfo downloadInfo) {
        return manager().upsertInfo(downloadInfo);
    }

    @Override
    public boolean isCanceled(int downloadId) {
        return manager().isPaused(downloadId);
    }

    @Override
    public void deleteDownload(int downloadId) {
        manager().clearTask(downloadId);
    }

    @Override
    public void setDownloadStatus(int downloadId, int status) {
        manager().notifyCallbacks(downloadId, status);
    }

    @Override
    public void updateDownloadProgress(int downloadId, int first, int second, int third) {
        manager().updateChunkCounts(downloadId, first, second, third);
    }

    @Override
    public void updateDownloadBytes(int downloadId, int first, int second, long third) {
        manager().updateChunkRange(downloadId, first, second, third);
    }

    @Override
    public void updateDownloadOffset(int downloadId, int first, long second) {
        manager().updateChunkBytes(downloadId, first, second);
    }

    @Override
    public boolean isPendingDownload(int downloadId) {
        return manager().hasChunks(downloadId);
    }

    @Override
    public void saveDownloadChunks(int downloadId, List<DownloadChunk> downloadChunks) {
        manager().replaceChunks(downloadId, downloadChunks);
    }

    @Override
    public void updateDownloadChunks(int downloadId, List<DownloadChunk> downloadChunks) {
        manager().saveChunks(downloadId, downloadChunks);
    }

    @Override
    public void registerServiceCallback(final IServiceCallback serviceCallback) {
        if (serviceCallback == null) {
            return;
        }
        DownloadServiceHub.addTaskListener((downloadId, action) -> {
            try {
                serviceCallback.onProcessEvent(downloadId, action);
            } catch (Exception ignored) {
            }
        });
    }

    @Override
    public IDownloadNotifier getDownloadNotifier(int downloadId) {
        return DownloadParcelUtils.toAidlChunkInfo(manager().getTaskParams(downloadId));
    }

    @Override
    public IDownloadControl getDownloadConfig(int downloadId) {
        return null;
    }

    @Override
    public void setDownloadNotifier(int downloadId, IDownloadNotifier notifier) {
        DownloadChunkInfo info = DownloadParcelUtils.fromAidlChunkInfo(notifier);
        manager().setTaskParams(downloadId, info);
    }

    @Override
    public IDownloadUriProvider getDownloadHandler(int downloadId) {
        return null;
    }

    @Override
    public boolean isServiceAlive() {
        return manager().isServiceRunning();
    }

    @Override
    public void updateDownloadSize(int downloadId, long size) {
        manager().setTaskBytes(downloadId, size);
    }
}
