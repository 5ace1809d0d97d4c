package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.depend.DownloadSegmentInfo;
import com.ss.android.socialbase.downloader.impls.DownloadServiceHolder;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

/**
 * Picks the download manager that stands for a download (this process's, or the engine's own
 * process when the download runs there) and answers the common questions through it.
 */
public final class DownloadManagerProvider {
    private static final DownloadManagerProvider INSTANCE = new DownloadManagerProvider();
    private volatile boolean remoteConnected;

    private DownloadManagerProvider() {
    }

    public static DownloadManagerProvider getInstance() {
        return INSTANCE;
    }

    private static DownloadTaskManager local() {
        return DownloadServiceHub.getDownloadSettings();
    }

    /** The manager of this download: the remote one for a download in the engine's own process. */
    public IDownloadManager getDownloadManager(int downloadId) {
        DownloadInfo info = DownloadServiceHub.getDownloadChunkStore() == null ? null
                : DownloadServiceHub.getDownloadChunkStore().getDownloadInfo(downloadId);
        boolean remote = remoteConnected && info != null && info.isNeedIndependentProcess();
        return DownloadServiceHolder.getDownloadManager(remote);
    }

    public void onRemoteServiceConnected() {
        remoteConnected = true;
    }

    public int getStatus(int downloadId) {
        IDownloadManager manager = getDownloadManager(downloadId);
        return manager == null ? 0 : manager.getTaskStatus(downloadId);
    }

    public int getTaskStatus(int downloadId) {
        return getStatus(downloadId);
    }

    public int getTaskPriority(int downloadId) {
        DownloadInfo info = getDownloadInfo(downloadId);
        return info == null ? 0 : info.getExecutorGroup();
    }

    private DownloadInfo getDownloadInfo(int downloadId) {
        DownloadTaskManager manager = local();
        return manager == null ? null : manager.getDownloadInfo(downloadId);
    }

    public boolean isTaskRunning(int downloadId) {
        DownloadTaskManager manager = local();
        return manager != null && manager.hasActiveTask(downloadId);
    }

    public boolean isTaskActive(int downloadId) {
        return isTaskRunning(downloadId);
    }

    public DownloadTask getDownloadTask(int downloadId) {
        DownloadTaskManager manager = local();
        return manager == null ? null : manager.findTask(downloadId);
    }

    public DownloadSegmentInfo getSegmentInfo(int downloadId) {
        DownloadTaskManager manager = local();
        return manager == null ? null : manager.getNotificationClickCallback(downloadId);
    }

    public void pauseDownload(int downloadId) {
        DownloadTaskManager manager = local();
        if (manager != null) {
            manager.pauseDownload(downloadId);
        }
    }

    public void resumeDownload(int downloadId) {
        DownloadTaskManager manager = local();
        if (manager != null) {
            manager.resumeDownload(downloadId);
        }
    }

    /** Pauses (true) or resumes (false) a download. */
    public void setTaskPaused(int downloadId, boolean paused) {
        if (paused) {
            pauseDownload(downloadId);
        } else {
            resumeDownload(downloadId);
        }
    }
}
