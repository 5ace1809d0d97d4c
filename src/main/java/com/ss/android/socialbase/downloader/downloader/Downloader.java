package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.cache.SyncListener;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadChunkInfo;
import com.ss.android.socialbase.downloader.depend.DownloadListLoadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The front of the download engine: sets it up (init), starts tasks (with), and pauses, resumes,
 * cancels and looks up downloads. Runs on the local task manager and record store of
 * DownloadServiceHub.
 */
public final class Downloader {
    private static volatile Downloader instance;
    private volatile ReserveWifiStatusListener reserveWifiStatusListener;
    private volatile String globalSaveDir;

    private Downloader() {
    }

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new Downloader();
                }
            }
        }
        if (context != null && DownloadServiceHub.getContext() == null) {
            DownloadServiceHub.setContext(context);
        }
        return instance;
    }

    /** Sets the engine up once; later calls with cover true apply the builder's parts again. */
    public static void initOrCover(DownloaderBuilder builder, boolean cover) {
        if (builder == null) {
            return;
        }
        if (!DownloadServiceHub.isInitialized()) {
            DownloadServiceHub.initialize(builder);
        } else if (cover) {
            DownloadServiceHub.applyBuilderSync(builder);
        }
    }

    public static void init(DownloaderBuilder builder) {
        initOrCover(builder, false);
    }

    /** A new task to describe and start with download(). */
    public static DownloadTask with(Context context) {
        getInstance(context);
        return new DownloadTask(context);
    }

    private static DownloadTaskManager taskManager() {
        return DownloadServiceHub.getDownloadSettings();
    }

    private static DownloadChunkStore store() {
        return DownloadServiceHub.getDownloadChunkStore();
    }

    // ---- lookups

    public DownloadInfo getDownloadInfo(int downloadId) {
        DownloadTaskManager manager = taskManager();
        DownloadInfo info = manager == null ? null : manager.getDownloadInfo(downloadId);
        if (info == null && store() != null) {
            info = store().getDownloadInfo(downloadId);
        }
        return info;
    }

    public int getDownloadId(String url, String savePath) {
        return DownloadServiceHub.getDownloadIdByKey(url, savePath);
    }

    public DownloadInfo getDownloadInfo(String url, String savePath) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
            return null;
        }
        return getDownloadInfo(getDownloadId(url, savePath));
    }

    /** The stored downloads of a URL (or task key). */
    public List<DownloadInfo> getDownloadInfoList(String url) {
        List<DownloadInfo> infos = store() == null ? null : store().getDownloadInfosByUrl(url);
        return infos == null ? new ArrayList<DownloadInfo>() : infos;
    }

    private List<DownloadInfo> withMimeType(String mimeType, int kind) {
        List<DownloadInfo> result = new ArrayList<>();
        List<DownloadInfo> all = store() == null ? null : store().getAllDownloadInfo();
        if (all == null) {
            return result;
        }
        for (DownloadInfo info : all) {
            if (info == null || (!TextUtils.isEmpty(mimeType) && !mimeType.equals(info.getMimeType()))) {
                continue;
            }
            int status = info.getRealStatus();
            boolean matches = kind == 0 ? status == -3
                    : kind == 1 ? DownloadStatus.isDownloading(status)
                    : status != -3;
            if (matches) {
                result.add(info);
            }
        }
        return result;
    }

    public List<DownloadInfo> getSuccessedDownloadInfosWithMimeType(String mimeType) {
        return withMimeType(mimeType, 0);
    }

    public List<DownloadInfo> getDownloadingDownloadInfosWithMimeType(String mimeType) {
        return withMimeType(mimeType, 1);
    }

    public List<DownloadInfo> getUnCompletedDownloadInfosWithMimeType(String mimeType) {
        return withMimeType(mimeType, 2);
    }

    public int getStatus(int downloadId) {
        DownloadInfo info = getDownloadInfo(downloadId);
        return info == null ? 0 : info.getStatus();
    }

    public boolean isDownloading(int downloadId) {
        DownloadTaskManager manager = taskManager();
        return manager != null && manager.hasActiveTask(downloadId);
    }

    /** Paused or failed (not cancelled, not done), with a record to go on from. */
    public boolean canResume(int downloadId) {
        DownloadInfo info = getDownloadInfo(downloadId);
        if (info == null) {
            return false;
        }
        int status = info.getRealStatus();
        return status == -2 || status == -1 || status == -7 || status == -5;
    }

    /** Recorded as done but the file is gone. */
    public boolean isDownloadSuccessAndFileNotExist(DownloadInfo info) {
        if (info == null || info.getRealStatus() != -3) {
            return false;
        }
        String target = info.getTargetFilePath();
        return target == null || !new File(target).exists();
    }

    public boolean isDownloadServiceForeground(int downloadId) {
        DownloadServiceInterface service = DownloadServiceHub.getChunkCntCalculator();
        return service != null && service.isForegroundActive();
    }

    public IDownloadFileUriProvider getDownloadFileUriProvider(int downloadId) {
        DownloadTaskManager manager = taskManager();
        return manager == null ? null : manager.getFileUriProvider(downloadId);
    }

    public DownloadChunkInfo getDownloadNotificationEventListener(int downloadId) {
        DownloadTaskManager manager = taskManager();
        return manager == null ? null : manager.getNotificationEventListener(downloadId);
    }

    // ---- control

    public void pause(int downloadId) {
        DownloadTaskManager manager = taskManager();
        if (manager != null) {
            manager.pauseDownload(downloadId);
        }
    }

    public void pauseAll() {
        DownloadTaskManager manager = taskManager();
        if (manager != null) {
            manager.pauseAllTasks();
        }
    }

    public void resume(int downloadId) {
        DownloadTaskManager manager = taskManager();
        if (manager != null) {
            manager.resumeDownload(downloadId);
        }
    }

    /** Starts a failed or paused download again from where it stopped. */
    public void restart(int downloadId) {
        DownloadTaskManager manager = taskManager();
        if (manager != null && !manager.resumeFailedTask(downloadId)) {
            manager.resumeDownload(downloadId);
        }
    }

    public void cancel(int downloadId) {
        cancel(downloadId, true);
    }

    public void cancel(int downloadId, boolean deleteFile) {
        DownloadTaskManager manager = taskManager();
        if (manager != null) {
            manager.cancelDownloadTask(downloadId, deleteFile);
        }
    }

    /** Cancels the download, deletes its files and forgets its record. */
    public void clearDownloadData(int downloadId) {
        DownloadTaskManager manager = taskManager();
        if (manager != null) {
            manager.cancelAndRemoveDownload(downloadId, true);
        }
    }

    public void restartAllFailedDownloadTasks(List<String> mimeTypes) {
        DownloadTaskManager manager = taskManager();
        if (manager != null) {
            manager.resumeByMimeType(mimeTypes);
        }
    }

    public void restartAllPauseReserveOnWifiDownloadTasks(List<String> mimeTypes) {
        DownloadTaskManager manager = taskManager();
        if (manager != null) {
            manager.resumeReserveWifiTasks(mimeTypes);
        }
    }

    // ---- listeners and settings

    /** Sets the task's main-thread listener and tells it the task's current state. */
    public void setMainThreadListener(int downloadId, IDownloadListener listener) {
        setMainThreadListener(downloadId, listener, true);
    }

    public void setMainThreadListener(int downloadId, IDownloadListener listener, boolean notifyResult) {
        DownloadTaskManager manager = taskManager();
        if (manager != null && listener != null) {
            manager.addDownloadListenerAndNotify(downloadId, listener.hashCode(), listener, ListenerType.MAIN, false, notifyResult);
        }
    }

    public void removeTaskMainListener(int downloadId) {
        DownloadTaskManager manager = taskManager();
        if (manager != null) {
            manager.removeDownloadListener(downloadId, 0, null, ListenerType.MAIN, true);
        }
    }

    public ReserveWifiStatusListener getReserveWifiStatusListener() {
        return reserveWifiStatusListener;
    }

    public void setReserveWifiStatusListener(ReserveWifiStatusListener listener) {
        this.reserveWifiStatusListener = listener;
    }

    /** Tells the listener about the stored downloads once the record store has loaded them. */
    public void registerDownloadCacheSyncListener(final DownloadListLoadListener listener) {
        if (listener == null) {
            return;
        }
        DownloadServiceHub.postTaskDefault(new Runnable() {
            @Override
            public void run() {
                DownloadChunkStore store = store();
                if (store != null && store.ensureCacheReady()) {
                    listener.onTasksLoaded(store.getAllDownloadInfo());
                }
            }
        });
    }

    public void setDefaultSavePath(String path) {
        this.globalSaveDir = path;
    }

    public File getGlobalSaveDir() {
        return TextUtils.isEmpty(globalSaveDir) ? null : new File(globalSaveDir);
    }
}
