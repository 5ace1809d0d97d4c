/*
 * Forwards download-management calls to a remote download service through a binder, and when no
 * binder is set it either falls back to a local DownloadManagerProxy or returns a default such as
 * false, 0 or null. The binder lives in a volatile field that onBind sets and onUnbind clears, and
 * isBound reports whether it is set; the constructor registers this object as the listener of
 * serviceHolder. Every remote call catches RemoteException, prints it and returns the same default
 * as the unbound path, so callers cannot tell a failed call from a real empty answer. Task
 * enqueueing, task cancelling and starting the service go through serviceHolder rather than the
 * binder, so they do not depend on the bind state. Listeners and chunk or segment info are
 * converted by DownloadParcelUtils into their AIDL forms before they cross the binder, and back
 * again on return.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;
import android.os.IBinder;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.DownloadSegmentInfo;
import com.ss.android.socialbase.downloader.depend.DownloadChunkInfo;
import com.ss.android.socialbase.downloader.depend.DownloadProcessListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.downloader.IDownloadManager;
import com.ss.android.socialbase.downloader.downloader.IDownloadService;
import com.ss.android.socialbase.downloader.downloader.IDownloadServiceProxy;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceInterface;
import com.ss.android.socialbase.downloader.util.DownloadParcelUtils;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.util.List;

/**
 * Implements two manager interfaces over one binder, so each method has to pick between the remote
 * call and the local or default answer on its own, with no shared helper.
 */
public class DownloadServiceClient implements IDownloadManager, IDownloadServiceProxy {
    private static final String LOG_TAG = "i";
    /**
     * Volatile so that a binder set or cleared by onBind or onUnbind on one thread is seen by
     * calls on other threads; null means the client is not bound.
     */
    private volatile IDownloadService binder;
    /**
     * Answers only the unbound branches; once a binder is set, no method in this class reads it
     * again, even after a remote failure.
     */
    private com.ss.android.socialbase.downloader.downloader.IDownloadManager fallbackManager =
            new DownloadManagerProxy();
    /**
     * Taken from DownloadServiceHub when the client is built; the methods that use it still check
     * it for null before calling it.
     */
    private DownloadServiceInterface<IndependentProcessDownloadService> serviceHolder =
            DownloadServiceHub.getNotificationCallback();

    /**
     * Registers this client as the holder's listener, which ties the holder to this instance from
     * construction onward.
     */
    public DownloadServiceClient() {
        serviceHolder.setListener(this);
    }

    /**
     * Does nothing while unbound; unlike pauseByUrls there is no local fallback, so a pause
     * requested before binding is lost.
     */
    @Override
    public void pause2(int downloadId) {
        if (binder == null) {
            return;
        }
        try {
            binder.pauseDownload(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseWithForce(int downloadId, boolean force) {
        if (binder == null) {
            return;
        }
        try {
            binder.setDownloadPaused(downloadId, force);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when unbound and when the remote call fails, so false does not prove the
     * task is idle.
     */
    @Override
    public boolean isDownloading(int downloadId) {
        if (binder == null) {
            return false;
        }
        try {
            return binder.isTaskRunning(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void cancel2(int downloadId) {
        if (binder == null) {
            return;
        }
        try {
            binder.cancelDownload(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restart(int downloadId) {
        if (binder == null) {
            return;
        }
        try {
            binder.restartDownload(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only acts on the remote side; while unbound the call is dropped and nothing local is
     * touched.
     */
    @Override
    public void pauseAll() {
        if (binder == null) {
            return;
        }
        try {
            binder.cancelAll();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when unbound or on remote failure, which looks the same as a task that has not
     * downloaded any bytes yet.
     */
    @Override
    public long getSoFarBytes(int downloadId) {
        if (binder == null) {
            return 0;
        }
        try {
            return binder.getDownloadedBytes(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Gives 0 when unbound rather than asking fallbackManager, so this method and getTaskStatus
     * can disagree for the same id while unbound.
     */
    @Override
    public int getStatus(int downloadId) {
        if (binder == null) {
            return 0;
        }
        try {
            return binder.getDownloadStatus(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Defaults to false on both the unbound and the failure paths.
     */
    @Override
    public boolean isTaskRunning(int downloadId) {
        if (binder == null) {
            return false;
        }
        try {
            return binder.isDownloadResumable(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unbound lookups read the local manager, but a remote failure returns null without trying the
     * local copy, so callers must handle null even when a local record exists.
     */
    @Override
    public DownloadInfo getDownloadInfo(int downloadId) {
        if (binder == null) {
            return fallbackManager.getDownloadInfo(downloadId);
        }
        try {
            return binder.getDownloadInfo(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same split as getDownloadInfo: the local manager answers while unbound, and null comes back
     * on remote failure.
     */
    @Override
    public List<DownloadInfo> getDownloadInfosByName(String url) {
        if (binder == null) {
            return fallbackManager.findInfosByName(url);
        }
        try {
            return binder.getDownloadInfosByName(url);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadChunk> getSegments(int downloadId) {
        if (binder == null) {
            return fallbackManager.getChunks(downloadId);
        }
        try {
            return binder.getDownloadChunks(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Computed locally through DownloadServiceHub from name and path, so it works whether or not
     * the binder is set.
     */
    @Override
    public int getDownloadId(String name, String path) {
        return DownloadServiceHub.getDownloadIdByKey(name, path);
    }

    /**
     * Derives the id and then goes through the int overload, so it follows the same binder and
     * fallback rules as a lookup by id.
     */
    @Override
    public DownloadInfo getDownloadInfo(String name, String path) {
        return getDownloadInfo(getDownloadId(name, path));
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByUrl(String name) {
        if (binder == null) {
            return fallbackManager.findInfos(name);
        }
        try {
            return binder.getDownloadInfosByUrl(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getFinishedInfos(String key) {
        if (binder == null) {
            return fallbackManager.findInfosByTag(key);
        }
        try {
            return binder.getDownloadInfosByTag(key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * May return null on remote failure, unlike the unbound branch, which returns whatever the
     * local manager holds.
     */
    @Override
    public List<DownloadInfo> getAllDownloadInfos() {
        if (binder == null) {
            return fallbackManager.getAllInfos();
        }
        try {
            return binder.getAllDownloadInfos();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The same list is handed unchanged to whichever side is active; the two branches call
     * differently named operations.
     */
    @Override
    public void pauseByUrls(List<String> names) {
        if (binder == null) {
            fallbackManager.pauseTasks(names);
        } else {
            try {
                binder.cancelDownloadsByUrls(names);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void deleteByUrls(List<String> names) {
        if (binder == null) {
            fallbackManager.restartTasks(names);
        } else {
            try {
                binder.pauseDownloadsByUrls(names);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The flag is inverted on the bound path: silent=true sends enabled=false to the service,
     * while the local manager receives silent unchanged.
     */
    @Override
    public void setSilent(int downloadId, boolean silent) {
        if (binder == null) {
            fallbackManager.setUserPaused(downloadId, silent);
        } else {
            try {
                binder.setDownloadEnabled(downloadId, !silent);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Unbound retries are handed to the local manager's restartTask; bound retries go to the
     * service.
     */
    @Override
    public void retry(int downloadId) {
        if (binder == null) {
            fallbackManager.restartTask(downloadId);
        } else {
            try {
                binder.retryDownload(downloadId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener is wrapped for AIDL with a flag that is true for every type except SUB, and the
     * type travels as its enum ordinal, so the enum order must match what the service expects.
     * While unbound the listener is not registered anywhere.
     */
    @Override
    public void startTask(int downloadId, int segmentSize, IDownloadListener iDownloadListener,
                          ListenerType listenerType, boolean isMainThread) {
        if (binder == null) {
            return;
        }
        try {
            binder.registerDownloadListener(downloadId, segmentSize,
                    DownloadParcelUtils.toAidlListener(iDownloadListener, listenerType != ListenerType.SUB),
                    listenerType.ordinal(), isMainThread);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same wrapping and ordinal encoding as startTask, with the extra is2 flag passed through to
     * the flagged registration call.
     */
    @Override
    public void startTaskWithRetry(int downloadId, int segmentSize, IDownloadListener iDownloadListener,
                                   ListenerType listenerType, boolean is2, boolean isMainThread) {
        if (binder == null) {
            return;
        }
        try {
            binder.registerDownloadListenerWithFlag(downloadId, segmentSize,
                    DownloadParcelUtils.toAidlListener(iDownloadListener, listenerType != ListenerType.SUB),
                    listenerType.ordinal(), is2, isMainThread);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the main-listener registration on the service but the same AIDL wrapping and ordinal
     * encoding as the other listener registrations.
     */
    @Override
    public void startTaskWithCallback(int downloadId, int segmentSize, IDownloadListener iDownloadListener,
                                      ListenerType listenerType, boolean isMainThread) {
        if (binder == null) {
            return;
        }
        try {
            binder.registerMainDownloadListener(downloadId, segmentSize,
                    DownloadParcelUtils.toAidlListener(iDownloadListener, listenerType != ListenerType.SUB),
                    listenerType.ordinal(), isMainThread);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * On the bound path the result of updateDownloadInfo is not read, so this returns false even
     * after a successful remote call; only the unbound path returns a real result, from
     * upsertInfo.
     */
    @Override
    public boolean addDownload(DownloadInfo info) {
        if (binder == null) {
            return fallbackManager.upsertInfo(info);
        }
        try {
            binder.updateDownloadInfo(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * While unbound this logs a warning and drops the notification; while bound it logs the id
     * before forwarding it.
     */
    @Override
    public void showNotification(int downloadId, Notification notification) {
        if (binder == null) {
            DownloadLogger.warn(LOG_TAG, decrypt_string.decrypt(new int[]{28078, 221, 218, 207, 220, 218,
                            232, 193, 220, 203, 201, 220, 193, 219, 192, 202, 130, 142, 207,
                            199, 202, 194, 253, 203, 220, 216, 199, 205, 203, 142, 199, 221,
                            142, 192, 219, 194, 194}));
        } else {
            DownloadLogger.info(LOG_TAG, decrypt_string.decrypt(new int[]{33130, 11, 3, 14, 6, 57, 15, 24,
                            28, 3, 9, 15, 68, 25, 30, 11, 24, 30, 44, 5, 24, 15, 13, 24, 5, 31,
                            4, 14, 70, 74, 3, 14, 74, 87, 74}) + downloadId);
            try {
                binder.showNotification(downloadId, notification);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both branches log first; only the bound branch forwards anything to the service, and the
     * value forwarded is is2.
     */
    @Override
    public void setNotificationVisible(boolean is, boolean is2) {
        if (binder == null) {
            DownloadLogger.warn(LOG_TAG, decrypt_string.decrypt(new int[]{19783, 52, 51, 40, 55, 1, 40, 53, 34, 32,
                            53, 40, 50, 41, 35, 107, 103, 38, 46, 35, 43, 20, 34, 53, 49, 46,
                            36, 34, 103, 46, 52, 103, 41, 50, 43, 43}));
        } else {
            DownloadLogger.info(LOG_TAG, decrypt_string.decrypt(new int[]{9532, 93, 85, 88, 80, 111, 89, 78, 74, 85,
                            95, 89, 18, 79, 72, 83, 76, 122, 83, 78, 89, 91, 78, 83, 73, 82,
                            88}));
            try {
                binder.setNetworkRestricted(is2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports false when unbound or on remote failure; only a live binder can answer true.
     */
    @Override
    public boolean isServiceRunning() {
        if (binder == null) {
            DownloadLogger.warn(LOG_TAG,
                    decrypt_string.decrypt(new int[]{1086, 87, 77, 109, 91, 76, 72, 87, 93, 91, 120, 81, 76,
                            91, 89, 76, 81, 75, 80, 90, 18, 30, 95, 87, 90, 82, 109, 91, 76,
                            72, 87, 93, 91, 30, 87, 77, 30, 80, 75, 82, 82}));
            return false;
        } else {
            DownloadLogger.info(LOG_TAG, decrypt_string.decrypt(new int[]{18643, 178, 186, 183, 191, 128, 182,
                    161, 165, 186, 176, 182, 253, 186, 160, 128, 182, 161, 165, 186, 176, 182,
                    149, 188, 161, 182, 180, 161, 188, 166, 189, 183}));
            try {
                return binder.isServiceAlive();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Decided by DownloadServiceHub alone, so the answer does not depend on whether this client is
     * bound.
     */
    @Override
    public boolean isSupportIndependent() {
        return DownloadServiceHub.isHttpServiceReady();
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByTitle(String title) {
        if (binder == null) {
            return fallbackManager.queryInfos(title);
        }
        try {
            return binder.getDownloadInfosByKey(title);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Has no local fallback, so null is returned both while unbound and on remote failure.
     */
    @Override
    public List<DownloadInfo> getDownloadInfosByMd5(String md5) {
        if (binder != null) {
            try {
                return binder.getDownloadInfosByPath(md5);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A null task is ignored; other tasks are queued through serviceHolder, which lets a task be
     * started before the binder exists.
     */
    @Override
    public void startTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        if (serviceHolder != null) {
            serviceHolder.enqueueTask(task);
        }
    }

    /**
     * Like startTask, this goes through serviceHolder and ignores a null task, so cancelling does
     * not need a binder.
     */
    @Override
    public void cancelTask(DownloadTask task) {
        if (task == null) {
            return;
        }

        if (serviceHolder != null) {
            serviceHolder.cancelTask(task);
        }
    }

    @Override
    public boolean isDownloadCompleted(int downloadId) {
        if (binder == null) {
            return false;
        }
        try {
            return binder.isDownloadCompleted(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Delegates the id to serviceHolder and never touches the binder, so it behaves the same bound
     * or unbound.
     */
    @Override
    public void unbindTask(int downloadId) {
        if (serviceHolder != null) {
            serviceHolder.setLogLevel(downloadId);
        }
    }

    /**
     * Starting the service is a serviceHolder job; this client only receives the resulting binder
     * through onBind.
     */
    @Override
    public void startService() {
        if (serviceHolder != null) {
            serviceHolder.startService();
        }
    }

    /**
     * While unbound this reports whether the local manager holds any info, which can differ from
     * what the service would report once bound.
     */
    @Override
    public boolean hasActiveTasks() {
        if (binder == null) {
            return fallbackManager.hasAnyInfo();
        }
        try {
            return binder.hasActiveDownloads();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Chunk lists are sent only to the service; while unbound they are dropped, unlike
     * replaceSegments, which falls back to the local manager.
     */
    @Override
    public void setSegments(int downloadId, List<DownloadChunk> segments) {
        if (binder == null) {
            return;
        }
        try {
            binder.updateDownloadChunks(downloadId, segments);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDownloadFlag(int downloadId, boolean flag) {
        if (binder == null) {
            return;
        }
        try {
            binder.setDownloadPriority(downloadId, flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getTaskStatus(int downloadId) {
        if (binder == null) {
            // The unbound path asks fallbackManager: DownloadManagerProvider still sends a download
            // of the engine's process back to this client after a disconnect. A remote failure
            // returns -1, while getStatus returns 0 on failure, so the two defaults are not
            // interchangeable.
            return fallbackManager.getTaskStatus(downloadId);
        }
        try {
            return binder.getDownloadStatus(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Unbound chunks are saved locally; this class never copies them to the service after it
     * binds.
     */
    @Override
    public void addDownloadChunk(DownloadChunk chunk) {
        if (binder == null) {
            fallbackManager.saveChunk(chunk);
        } else {
            try {
                binder.addDownloadChunk(chunk);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike addDownload, the bound path returns the service's own result, so callers that need to
     * know whether the write succeeded should use this method.
     */
    @Override
    public boolean upsertInfo(DownloadInfo info) {
        if (binder == null) {
            return fallbackManager.upsertInfo(info);
        }
        try {
            return binder.addDownloadInfo(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A remote failure yields false even if the local manager has the task marked as paused.
     */
    @Override
    public boolean isPaused(int downloadId) {
        if (binder == null) {
            return fallbackManager.isPaused(downloadId);
        }
        try {
            return binder.isCanceled(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void resumeDownload(int downloadId) {
        if (binder == null) {
            fallbackManager.resumeTask(downloadId);
        } else {
            try {
                binder.resumeDownload(downloadId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Progress writes follow whichever store is active at the moment of the call, so updates made
     * while unbound stay in the local manager.
     */
    @Override
    public void updateProgress(int downloadId, int segmentIndex, long progress) {
        if (binder == null) {
            fallbackManager.updateChunkBytes(downloadId, segmentIndex, progress);
        } else {
            try {
                binder.updateDownloadOffset(downloadId, segmentIndex, progress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same write-through rule as updateProgress, carrying a status along with the progress for one
     * segment index.
     */
    @Override
    public void setSegmentProgress(int downloadId, int segmentIndex, int status, long progress) {
        if (binder == null) {
            fallbackManager.updateChunkRange(downloadId, segmentIndex, status, progress);
        } else {
            try {
                binder.updateDownloadBytes(downloadId, segmentIndex, status, progress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards four ints unchanged to the active store; the bound and unbound calls have different
     * names but take the same argument order.
     */
    @Override
    public void setSegmentStatus(int downloadId, int segmentIndex, int itemIndex, int status) {
        if (binder == null) {
            fallbackManager.updateChunkCounts(downloadId, segmentIndex, itemIndex, status);
        } else {
            try {
                binder.updateDownloadProgress(downloadId, segmentIndex, itemIndex, status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unbound, this asks the local manager whether chunks exist for the id; bound, it asks the
     * service.
     */
    @Override
    public boolean isSegmentFinished(int downloadId) {
        if (binder == null) {
            return fallbackManager.hasChunks(downloadId);
        }
        try {
            return binder.isPendingDownload(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * While unbound this clears every local info record, so calling it before binding removes all
     * stored state that fallbackManager holds.
     */
    @Override
    public void flushAll() {
        if (binder == null) {
            fallbackManager.clearAllInfos();
        } else {
            try {
                binder.pauseAll();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Unlike setSegments, this keeps a local fallback, so the replacement is not lost while
     * unbound.
     */
    @Override
    public void replaceSegments(int downloadId, List<DownloadChunk> segments) {
        if (binder == null) {
            fallbackManager.replaceChunks(downloadId, segments);
        } else {
            try {
                binder.saveDownloadChunks(downloadId, segments);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A snapshot only; onUnbind on another thread can clear the binder right after this returns
     * true.
     */
    @Override
    public boolean isBound() {
        return binder != null;
    }

    /**
     * Silently does nothing while unbound; onBind calls it just after setting the binder so that
     * the registration succeeds.
     */
    @Override
    public void registerDownloadCallback(DownloadProcessListener processListener) {
        if (binder != null) {
            try {
                binder.registerServiceCallback(DownloadParcelUtils.toAidlProcessListener(processListener));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards the event only when bound; no local state changes here.
     */
    @Override
    public void handleProcessEvent(int downloadId, int event) {
        if (binder != null) {
            try {
                binder.setDownloadStatus(downloadId, event);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The service's notifier is converted back from its AIDL form; the result is null when unbound
     * or when the remote call throws.
     */
    @Override
    public DownloadChunkInfo getDownloadChunk(int downloadId) {
        if (binder != null) {
            try {
                return DownloadParcelUtils.fromAidlChunkInfo(binder.getDownloadNotifier(downloadId));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Converts the service's config back through DownloadParcelUtils, and returns null when
     * unbound or on remote failure.
     */
    @Override
    public DownloadSegmentInfo getDownloadSegmentInfo(int downloadId) {
        if (binder != null) {
            try {
                return DownloadParcelUtils.fromAidlSegmentInfo(binder.getDownloadConfig(downloadId));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Converts the info to its AIDL form before sending it; while unbound the value is dropped.
     */
    @Override
    public void setTaskParams(int downloadId, DownloadChunkInfo info) {
        if (binder != null) {
            try {
                binder.setDownloadNotifier(downloadId, DownloadParcelUtils.toAidlChunkInfo(info));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the service's handler wrapped as an IDownloadFileUriProvider, or null when unbound
     * or on remote failure.
     */
    @Override
    public IDownloadFileUriProvider getFileUriProvider(int downloadId) {
        if (binder != null) {
            try {
                return DownloadParcelUtils.fromAidlFileUriProvider(binder.getDownloadHandler(downloadId));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onInfoChanged(DownloadInfo info) {

    }

    /**
     * The binder must be assigned before registerDownloadCallback runs, because that method
     * returns without acting when the field is still null.
     */
    @Override
    public void onBind(IBinder service) {
        binder = IDownloadService.Stub.asInterface(service);
        // The process listener is registered only when IoUtils.needsProcessListener reports true;
        // otherwise the service gets no callback from this client.
        if (IoUtils.needsProcessListener()) {
            // Action 1 pauses the task and copies its chunks across managers; action 2 cancels it.
            registerDownloadCallback(new DownloadProcessListener() {
                @Override
                public void onProcessEvent(int downloadId, int action) {
                    if (action == 1) {
                        Downloader.getInstance(DownloadServiceHub.getContext()).pause(downloadId);
                        // Chunks are read from the manager obtained with false and saved into the
                        // one obtained with true; if the source has no chunks for the id, nothing
                        // is saved, but the pause above has already happened.
                        List<DownloadChunk> chunks = DownloadServiceHolder.getDownloadManager(false).getChunks(downloadId);
                        if (chunks != null) {
                            List<DownloadChunk> chunkCopies = IoUtils.copyChunks(chunks);
                            DownloadServiceHolder.getDownloadManager(true).saveChunks(downloadId, chunkCopies);
                        }
                    } else if (action == 2) {
                        Downloader.getInstance(DownloadServiceHub.getContext()).cancel(downloadId);
                    }
                }
            });
        }
    }

    /**
     * Only clears the field; the process callback is not unregistered here, and every later call
     * takes the unbound path until onBind runs again.
     */
    @Override
    public void onUnbind() {
        binder = null;
    }

    /**
     * Sizes are sent only to the service; while unbound the total is dropped, with no local
     * fallback.
     */
    @Override
    public void setTotalBytes(int downloadId, long totalBytes) {
        if (binder == null) {
            return;
        }
        try {
            binder.updateDownloadSize(downloadId, totalBytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
