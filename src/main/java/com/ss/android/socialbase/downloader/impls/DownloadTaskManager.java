/*
 * Tracks download tasks for this process in per-state maps keyed by download id, moves tasks
 * between those maps as status messages arrive, and offers pause, resume, cancel, remove and
 * listener operations over them. Requests enter through submitTask, which either starts a task at
 * once or routes it through enqueueQueue; startDownloadTask clears the id from the waiting maps,
 * records the task in downloadingTasks and hands it to the subclass through cacheTask. Status
 * changes come back as Messages on the main looper to handleMessage, which notifies listeners and
 * then calls updateTaskStatus to file the task as failed, paused, retry-delayed or async-waiting
 * and to start the next queued task. Nearly all public methods lock on this instance, and the
 * file-deleting removals run in tasks posted through DownloadServiceHub that take the same lock.
 * Subclasses supply the worker-level actions through the abstract methods at the end.
 */
package com.ss.android.socialbase.downloader.impls;

import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.depend.DownloadChunkInfo;
import com.ss.android.socialbase.downloader.depend.DownloadSegmentInfo;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadChunkStore;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.DownloadTaskHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.executor.DownloadMessageHandler;
import com.ss.android.socialbase.downloader.executor.DownloadWorker;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadEventDispatcher;
import com.ss.android.socialbase.downloader.util.FeatureFlags;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.util.LruCache2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Download task manager that handles task lifecycle
 */
public abstract class DownloadTaskManager implements DownloadMessageHandler.Callback {

    /**
     * Tasks that startDownloadTask has accepted, keyed by download id; a later task with the same
     * id replaces the entry, and removeSameTask drops it once its last same-task variant is
     * removed.
     */
    private final SparseArray<DownloadTask> downloadingTasks = new SparseArray();
    /**
     * Tasks filed by updateTaskStatus for statuses -6 and -3; startDownloadTask clears the id
     * again when the download restarts.
     */
    private final SparseArray<DownloadTask> pausedTasks = new SparseArray();
    /**
     * Tasks filed for statuses -1 and -7; resumeByMimeType and resumeFailedTask resubmit from
     * here, and hasActiveTask counts them as active alongside downloadingTasks.
     */
    private final SparseArray<DownloadTask> failedTasks = new SparseArray();
    /**
     * Tasks filed for status 7; tryStartRetryDelayTask restarts them without resetting retry-delay
     * fields, and resumeFailedTask falls back to this map when failedTasks has no entry.
     */
    private final SparseArray<DownloadTask> retryDelayTasks = new SparseArray();
    /**
     * Tasks filed for status 8; tryStartAsyncTask resubmits them once their info reports
     * canReStartAsyncTask.
     */
    private final SparseArray<DownloadTask> asyncWaitingTasks = new SparseArray();
    /**
     * Two-level index from download id to a map of same-task hash code to task, so several task
     * objects sharing one download id can be told apart by the arg2 of a status Message.
     */
    private final SparseArray<SparseArray<DownloadTask>> sameTaskMap = new SparseArray();
    /**
     * Placeholder tasks built from stored info only to hold listeners added before any live task
     * exists; used only with feature flag 32768 on, and their listeners are copied onto the real
     * task when it starts.
     */
    private final LruCache2<Integer, DownloadTask> pendingListenerTasks = new LruCache2();
    /**
     * Uptime in milliseconds at which each download id last entered downloadingTasks, written by
     * startDownloadTask.
     */
    private final SparseArray<Long> startTimes = new SparseArray();
    /**
     * Ordered queue for tasks whose enqueue type is not ENQUEUE_NONE; the head is the queued task
     * allowed to run, and startNextInQueue pops it when its status settles.
     */
    private final LinkedBlockingDeque<DownloadTask> enqueueQueue = new LinkedBlockingDeque();

    // Download handler for main thread callbacks
    protected final DownloadMessageHandler downloadHandler = new DownloadMessageHandler(Looper.getMainLooper(), this);

    // Download info storage
    private final DownloadChunkStore downloadInfoStore = DownloadServiceHub.getDownloadChunkStore();

    /**
     * Protected because the class is abstract; subclasses provide the worker operations declared
     * at the bottom.
     */
    protected DownloadTaskManager() {
    }

    /**
     * Register a task as a same-task duplicate
     */
    private void registerSameTask(DownloadTask task) {
        int hashCode = task.getHashCodeForSameTask();

        // Only tasks that opt in through isAutoSetHashCodeForSameTask get a computed hash when
        // none was set; the others keep zero.
        if (hashCode == 0 && task.isAutoSetHashCodeForSameTask()) {
            hashCode = task.autoCalAndGetHashCodeForSameTask();
        }

        // A zero hash means the task is tracked only through downloadingTasks, matching how
        // handleMessage and removeSameTask treat arg2 == 0.
        if (hashCode == 0) {
            return;
        }

        // The inner map is created lazily per download id; the put below overwrites an earlier
        // task with the same hash, so two tasks with hash 42 for id 7 leave only the later one
        // reachable by messages carrying arg2 42.
        SparseArray<DownloadTask> taskMap = sameTaskMap.get(task.getDownloadId());
        if (taskMap == null) {
            taskMap = new SparseArray<>();
            sameTaskMap.put(task.getDownloadId(), taskMap);
        }

        // Debug message with the download id and hash; it does not affect the registration.
        String message = decrypt_string.decrypt(new int[]{
                15964, 40, 46, 37, 31, 61, 63, 52, 57, 15, 61, 49, 57, 8,
                61, 47, 55, 11, 53, 40, 52, 16, 53, 47, 40, 57, 50, 57,
                46, 20, 61, 47, 52, 31, 51, 56, 57, 124, 53, 56, 102})
                + task.getDownloadId()
                + decrypt_string.decrypt(new int[]{
                35874, 2, 78, 75, 81, 86, 71, 76, 71, 80, 2, 74, 67, 81, 97, 77, 70, 71, 24})
                + hashCode;
        DownloadLogger.debug(decrypt_string.decrypt(new int[]{
                44776, 169, 138, 155, 172, 135, 159, 134, 132, 135, 137, 140, 173, 134, 143, 129, 134, 141}), message);
        taskMap.put(hashCode, task);
    }

    /**
     * Start a new download task
     *
     * @param task         The download task
     * @param resetAttempt If true, reset retry delay
     */
    private void startDownloadTask(DownloadTask task, boolean resetAttempt) {
        // A null task or null info is ignored silently, so the caller gets no error callback in
        // that case.
        if (task == null) {
            return;
        }

        DownloadInfo info = task.getDownloadInfo();
        if (info == null) {
            return;
        }

        // An invalid entity is reported to the monitor as error 1003 carrying url, name and save
        // path, and the task is not recorded in any map.
        if (info.isEntityInvalid()) {
            DownloadMonitor.notifyMonitorDepend(
                    task.getMonitorDepend(),
                    info,
                    new BaseException(1003,
                            decrypt_string.decrypt(new int[]{
                                    24159, 59, 48, 40, 49, 51, 48, 62, 59, 22, 49, 57, 48, 127,
                                    54, 44, 127, 22, 49, 41, 62, 51, 54, 59, 115, 127, 42, 45,
                                    51, 127, 54, 44, 127}) + info.getUrl()
                                    + decrypt_string.decrypt(new int[]{
                                    6952, 8, 70, 73, 69, 77, 8, 65, 91, 8}) + info.getName()
                                    + decrypt_string.decrypt(new int[]{
                                    62192, 208, 131, 145, 134, 149, 160, 145, 132, 152, 208, 153, 131, 208})
                                    + info.getSavePath()),
                    info.getStatus());
            return;
        }

        // Settings are read per download id; this integer equal to 1, together with no network and
        // a download that is not the first attempt, fails the task at once with error 1049 through
        // a DownloadTaskHandler instead of starting it.
        DownloadSettings settings = DownloadSettings.forDownloadId(info.getId());
        if (settings.getInt(decrypt_string.decrypt(new int[]{
                21553, 95, 94, 110, 95, 84, 69, 110, 94, 65, 69}), 0) == 1
                && !IoUtils.isNetworkAvailable(DownloadServiceHub.getContext())
                && !info.isFirstDownload()) {
            new DownloadTaskHandler(task, downloadHandler).onError(new BaseException(1049,
                    decrypt_string.decrypt(new int[]{
                            7576, 246, 253, 236, 239, 247, 234, 243, 199, 246, 247, 236, 199,
                            249, 238, 249, 241, 244, 249, 250, 244, 253})));
            return;
        }

        int downloadId = info.getId();
        // The retry delay is reset only on request; tryStartRetryDelayTask passes false, so its
        // task is started without its status being rewritten to 5.
        if (resetAttempt) {
            resetRetryDelay(info);
        }

        // Clear task from the other collections
        if (failedTasks.get(downloadId) != null) {
            failedTasks.remove(downloadId);
        }
        // Clearing these before the record check below means a task turned away there is no longer
        // listed as failed, paused, retry-delayed or async-waiting either.
        if (pausedTasks.get(downloadId) != null) {
            pausedTasks.remove(downloadId);
        }
        if (retryDelayTasks.get(downloadId) != null) {
            retryDelayTasks.remove(downloadId);
        }
        if (asyncWaitingTasks.get(downloadId) != null) {
            asyncWaitingTasks.remove(downloadId);
        }

        String TAG = decrypt_string.decrypt(new int[]{
                28920, 185, 154, 139, 188, 151, 143, 150, 148, 151, 153, 156,
                189, 150, 159, 145, 150, 157});
        // When the subclass already holds a record for this id and the info does not allow an
        // async restart, the new task only attaches its listeners to the running same task and a
        // 1003 error goes to the monitor; it is not placed in downloadingTasks.
        if (hasTaskRecord(downloadId) && !info.canReStartAsyncTask()) {
            DownloadLogger.debug(TAG,
                    decrypt_string.decrypt(new int[]{
                            57598, 159, 144, 145, 138, 150, 155, 140, 222, 138, 159, 141, 149, 222,
                            137, 151, 138, 150, 222, 141, 159, 147, 155, 222, 151, 154, 222, 151, 141,
                            222, 154, 145, 137, 144, 146, 145, 159, 154, 151, 144, 153, 222, 137, 150,
                            155, 144, 222, 138, 140, 135, 186, 145, 137, 144, 146, 145, 159, 154
                    }));
            task.addListenerToDownloadingSameTask();
            DownloadMonitor.notifyMonitorDepend(
                    task.getMonitorDepend(),
                    info,
                    new BaseException(1003,
                            decrypt_string.decrypt(new int[]{
                                    49967, 75, 64, 88, 65, 67, 64, 78, 75, 102, 65, 73, 64, 15, 70, 92,
                                    15, 70, 92, 107, 64, 88, 65, 67, 64, 78, 75, 70, 65, 72, 15, 78, 65,
                                    75, 15, 78, 75, 75, 99, 70, 92, 91, 74, 65, 74, 93, 123, 64, 124, 78,
                                    66, 74, 123, 78, 92, 68, 15, 70, 92, 15, 73, 78, 67, 92, 74
                            })),
                    info.getStatus());
            return;
        }

        DownloadLogger.debug(TAG,
                decrypt_string.decrypt(new int[]{
                        19086, 224, 225, 174, 234, 225, 249, 224, 226, 225, 239, 234,
                        231, 224, 233, 174, 250, 239, 253, 229, 174, 180}) + downloadId);

        // The async handle status is switched to RESTART only for infos that allow an async
        // restart, and before the task is registered below.
        if (info.canReStartAsyncTask()) {
            info.setAsyncHandleStatus(AsyncHandleStatus.RESTART);
        }

        // Copy listeners from pending tasks
        if (FeatureFlags.isEnabled(32768)) {
            // remove makes the copy a one-time step; a later start for this id finds no
            // placeholder.
            DownloadTask pendingTask = pendingListenerTasks.remove(downloadId);
            if (pendingTask != null) {
                task.copyListenerFromPendingTask(pendingTask);
            }
        }

        long startTime = SystemClock.uptimeMillis();

        // Check if already downloading
        DownloadTask existingTask = downloadingTasks.get(downloadId);
        boolean isDownloading = false;
        int existingStatus = 0;

        // The existing entry may hold a task whose info is no longer in a downloading status; only
        // a live downloading status makes the new task piggyback on it.
        if (existingTask != null) {
            DownloadInfo existingInfo = existingTask.getDownloadInfo();
            if (existingInfo != null) {
                existingStatus = existingInfo.getStatus();
                isDownloading = DownloadStatus.isDownloading(existingStatus);
            }
        }

        DownloadLogger.debug(TAG,
                decrypt_string.decrypt(new int[]{
                        56208, 243, 241, 254, 176, 241, 244, 244, 176, 252, 249, 227,
                        228, 245, 254, 245, 226, 176}) + isDownloading +
                        decrypt_string.decrypt(new int[]{
                                26655, 63, 51, 63, 112, 115, 123, 75, 126, 108, 116, 76,
                                107, 126, 107, 106, 108, 63, 118, 108, 63, 37}) + existingStatus);

        // Piggybacking leaves downloadingTasks, startTimes and cacheTask untouched so the running
        // task keeps its slot; otherwise the new task replaces any entry for the id.
        if (isDownloading) {
            // Task already downloading, just add listener
            task.addListenerToDownloadingSameTask();
        } else {
            // Start new download
            registerSameTask(task);
            downloadingTasks.put(downloadId, task);
            startTimes.put(downloadId, startTime);
            // cacheTask runs last, after the maps already list the task, so subclass code can find
            // this task through downloadingTasks for the id.
            cacheTask(downloadId, task);
        }
    }

    /**
     * Submit a task for download
     */
    public synchronized void submitTask(DownloadTask task) {
        if (task == null) {
            return;
        }

        DownloadInfo info = task.getDownloadInfo();
        if (info == null) {
            return;
        }

        // Every submission clears the reserve-wifi flag, which is why resumeReserveWifiTasks sets
        // it again after calling submitTask.
        info.setDownloadFromReserveWifi(false);

        // Any enqueue type other than ENQUEUE_NONE goes through the queue; otherwise the task
        // starts at once with its retry delay reset.
        if (info.getEnqueueType() != EnqueueType.ENQUEUE_NONE) {
            enqueueTask(task);
        } else {
            startDownloadTask(task, true);
        }
    }

    /**
     * Handle queued tasks
     */
    private void enqueueTask(DownloadTask task) {
        if (task == null) {
            return;
        }

        DownloadInfo info = task.getDownloadInfo();
        if (info == null) {
            return;
        }

        // put on this deque, built without a capacity bound, does not wait for space, so the
        // InterruptedException branch exists only because put declares it.
        try {
            // An empty queue lets the task start right away and then stay as head, so
            // startNextInQueue later recognises and polls it when its status settles.
            if (enqueueQueue.isEmpty()) {
                startDownloadTask(task, true);
                enqueueQueue.put(task);
            } else {
                // Tail mode: the task waits behind the current head; if the head already is this
                // id and the subclass holds a record for it, the call does nothing.
                if (info.getEnqueueType() == EnqueueType.ENQUEUE_TAIL) {
                    if (enqueueQueue.getFirst().getDownloadId() == task.getDownloadId()) {
                        if (hasTaskRecord(task.getDownloadId())) {
                            return;
                        }
                    }

                    // Remove duplicate from queue
                    Iterator<DownloadTask> iterator = enqueueQueue.iterator();
                    // Only the first queued entry with this id is removed, so re-enqueueing id 5
                    // moves it to the tail instead of listing it twice.
                    while (iterator.hasNext()) {
                        DownloadTask existingTask = iterator.next();
                        if (existingTask != null &&
                                existingTask.getDownloadId() == task.getDownloadId()) {
                            iterator.remove();
                            break;
                        }
                    }

                    enqueueQueue.put(task);
                    // startDownloadTask is not called here, so this method itself does not put the
                    // appended task into downloadingTasks.
                    new DownloadTaskHandler(task, downloadHandler).start();
                } else {
                    // Head mode: the new task pre-empts the current head. Example: queue [A, B],
                    // new C pauses A, C starts, and the queue becomes [C, A, B]; if C has A's id
                    // it restarts without a second queue entry.
                    DownloadTask firstTask = enqueueQueue.getFirst();
                    if (firstTask.getDownloadId() == task.getDownloadId() &&
                            hasTaskRecord(task.getDownloadId())) {
                        return;
                    }

                    // Pausing the old head before starting the new one keeps a single queued task
                    // running.
                    pauseDownload(firstTask.getDownloadId());
                    startDownloadTask(task, true);

                    if (firstTask.getDownloadId() != task.getDownloadId()) {
                        enqueueQueue.putFirst(task);
                    }
                }
            }
        } catch (InterruptedException e) {
            // Queue interrupted, ignore
        }
    }

    /**
     * Get download info by ID
     */
    public synchronized DownloadInfo getDownloadInfo(int downloadId) {
        // The chunk store is consulted first; the in-memory task's info is used only when the
        // store has no row for the id.
        DownloadInfo info = downloadInfoStore.getDownloadInfo(downloadId);
        if (info == null) {
            DownloadTask task = downloadingTasks.get(downloadId);
            if (task != null) {
                info = task.getDownloadInfo();
            }
        }
        return info;
    }

    /**
     * Get download infos by URL
     */
    public synchronized List<DownloadInfo> getDownloadInfosByUrl(String url) {
        // An empty or null url returns null, not an empty list, so callers must handle both.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Store results win whenever non-empty; only otherwise are downloading tasks scanned, and
        // an empty list comes back when nothing matches.
        List<DownloadInfo> infos = downloadInfoStore.getDownloadInfosByUrl(url);
        if (infos != null && !infos.isEmpty()) {
            return infos;
        }

        List<DownloadInfo> result = new ArrayList<>();
        int count = downloadingTasks.size();
        for (int i = 0; i < count; i++) {
            DownloadTask task = downloadingTasks.valueAt(i);
            if (task != null && task.getDownloadInfo() != null) {
                if (url.equals(task.getDownloadInfo().getUrl())) {
                    result.add(task.getDownloadInfo());
                }
            }
        }
        return result;
    }

    /**
     * Pause a download
     *
     * @return true if successful
     */
    public synchronized boolean pauseDownload(int downloadId) {
        String TAG = decrypt_string.decrypt(new int[]{
                3274, 139, 168, 185, 142, 165, 189, 164, 166,
                165, 171, 174, 143, 164, 173, 163, 164, 175});
        DownloadLogger.debug(TAG,
                new StringBuilder().append(decrypt_string.decrypt(new int[]{
                                40295, 23, 6, 18, 20, 2, 71, 14, 3, 90}))
                        .append(downloadId).toString());

        DownloadInfo info = downloadInfoStore.getDownloadInfo(downloadId);
        // Status 11 refuses the pause outright, before the subclass is asked to release anything.
        if (info != null && info.getStatus() == 11) {
            return false;
        }

        // releaseTask runs while holding the downloadingTasks monitor as well as this, so subclass
        // code that also locks downloadingTasks is serialized with it.
        synchronized (downloadingTasks) {
            releaseTask(downloadId);
        }

        // Without stored info only a live task can be paused, through its handler.
        if (info == null) {
            DownloadTask task = downloadingTasks.get(downloadId);
            if (task != null) {
                new DownloadTaskHandler(task, downloadHandler).pause();
                return true;
            }
        } else {
            // Any retry delay is cleared first. Example: stored status 7 becomes 5 here, so the
            // checks below see 5 instead of 7 and the outcome depends on whether 5 counts as
            // downloading.
            resetRetryDelay(info);
            // Status 1 with a live task pauses through the handler; any other downloading status
            // is only marked -2 on the info.
            if (info.getStatus() == 1) {
                DownloadTask task = downloadingTasks.get(downloadId);
                if (task != null) {
                    new DownloadTaskHandler(task, downloadHandler).pause();
                    return true;
                }
            } else if (DownloadStatus.isDownloading(info.getStatus())) {
                info.setStatus(-2);
                return true;
            }
        }

        // false when nothing could be paused, such as an id that is neither stored nor in
        // downloadingTasks.
        return false;
    }

    /**
     * Cancel a download task
     *
     * @return true if successful
     */
    public synchronized boolean cancelDownloadTask(int downloadId, boolean deleteFile) {
        DownloadTask task = downloadingTasks.get(downloadId);
        // With feature flag 65536 on, tasks in the failed, paused, retry-delay and async-waiting
        // maps also get cancel callbacks, not only running ones.
        if (task == null && FeatureFlags.isEnabled(65536)) {
            task = findTask(downloadId);
        }

        if (task != null) {
            DownloadSettings settings = DownloadSettings.forDownloadId(downloadId);
            // A per-download boolean setting that defaults to true; when it is false the handler's
            // onRetain runs before cancellation.
            if (!settings.getBoolean(decrypt_string.decrypt(new int[]{
                    46733, 235, 228, 245, 210, 226, 227, 210, 238, 236,
                    227, 238, 232, 225, 210, 238, 236, 225, 225, 210,
                    249, 250, 228, 238, 232}), true)) {
                new DownloadTaskHandler(task, downloadHandler).onRetain();
            }

            // Captured as finals for the posted Runnable; the callbacks run later on the main
            // looper, after this method has returned.
            final DownloadInfo info = task.getDownloadInfo();
            final SparseArray<IDownloadListener> downloadListeners =
                    task.getDownloadListeners(ListenerType.MAIN);
            final SparseArray<IDownloadListener> notificationListeners =
                    task.getDownloadListeners(ListenerType.NOTIFICATION);

            downloadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (downloadListeners != null) {
                        // Each listener map is locked while iterated, as the SUB listener map is
                        // in cancelAndRemoveDownload.
                        synchronized (downloadListeners) {
                            for (int i = 0; i < downloadListeners.size(); i++) {
                                int key = downloadListeners.keyAt(i);
                                IDownloadListener listener = downloadListeners.get(key);
                                if (listener != null) {
                                    listener.onCanceled(info);
                                }
                            }
                        }
                    }

                    // Notification listeners hear the cancel only when the info allows
                    // notifications.
                    if (info != null && info.canShowNotification() && notificationListeners != null) {
                        synchronized (notificationListeners) {
                            for (int i = 0; i < notificationListeners.size(); i++) {
                                int key = notificationListeners.keyAt(i);
                                IDownloadListener listener = notificationListeners.get(key);
                                if (listener != null) {
                                    listener.onCanceled(info);
                                }
                            }
                        }
                    }
                }
            });
        }

        // With flag 65536 the stored status becomes -4 whatever its current value; without it only
        // downloading statuses are overwritten and others are left as they are.
        DownloadInfo info = downloadInfoStore.getDownloadInfo(downloadId);
        if (FeatureFlags.isEnabled(65536)) {
            if (info != null) {
                info.setStatus(-4);
            }
        } else {
            if (info != null && DownloadStatus.isDownloading(info.getStatus())) {
                info.setStatus(-4);
            }
        }

        // Cleanup runs even when no task was found, and the method returns true in every case.
        cancelAndRemoveDownload(downloadId, deleteFile);
        return true;
    }

    /**
     * Resume a paused download
     */
    public synchronized boolean resumeDownload(int downloadId) {
        // A live task is resubmitted; otherwise failed and retry-delay tasks are tried. The result
        // is true even when resumeFailedTask found nothing.
        DownloadTask task = downloadingTasks.get(downloadId);
        if (task != null) {
            DownloadInfo info = task.getDownloadInfo();
            if (info != null) {
                info.setDownloadFromReserveWifi(false);
            }
            submitTask(task);
        } else {
            resumeFailedTask(downloadId);
        }
        return true;
    }

    /**
     * Resume a failed download task
     */
    public synchronized boolean resumeFailedTask(int downloadId) {
        // failedTasks is checked before retryDelayTasks; paused and async-waiting tasks are not
        // resumed here.
        DownloadTask task = failedTasks.get(downloadId);
        if (task == null) {
            task = retryDelayTasks.get(downloadId);
        }

        if (task != null) {
            DownloadInfo info = task.getDownloadInfo();
            if (info != null) {
                info.setDownloadFromReserveWifi(false);
            }
            submitTask(task);
            return true;
        }

        return false;
    }

    /**
     * Reset retry delay status
     */
    private void resetRetryDelay(DownloadInfo info) {
        // Any Throwable from the info setters or logging is printed and swallowed, so callers such
        // as pauseDownload carry on.
        try {
            // Triggers on status 7 or any non-NONE retry-delay status and resets both. Example:
            // status 7 with NONE becomes 5 with NONE; status 1 with NONE is left untouched.
            if (info != null && (info.getStatus() == 7 ||
                    info.getRetryDelayStatus() != RetryDelayStatus.NONE)) {
                info.setStatus(5);
                info.setRetryDelayStatus(RetryDelayStatus.NONE);
                DownloadLogger.debug(
                        decrypt_string.decrypt(new int[]{
                                36355, 66, 97, 112, 71, 108, 116, 109, 111, 108, 98, 103,
                                70, 109, 100, 106, 109, 102}),
                        decrypt_string.decrypt(new int[]{
                                42124, 239, 237, 226, 239, 233, 224, 205, 224, 237, 254, 225}));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Set notification event listener
     */
    public synchronized void setNotificationEventListener(int downloadId, DownloadChunkInfo listener) {
        // Only a task currently in downloadingTasks receives the listener; ids found only in other
        // maps are ignored silently.
        DownloadTask task = downloadingTasks.get(downloadId);
        if (task != null) {
            task.setNotificationEventListener(listener);
        }
    }

    /**
     * Get notification click callback
     */
    public synchronized DownloadSegmentInfo getNotificationClickCallback(int downloadId) {
        // Lookup order is downloading, paused, failed, retry-delay, async-waiting; findTask checks
        // failed before paused, which matters only when an id sits in both maps.
        DownloadTask task = downloadingTasks.get(downloadId);
        if (task != null) {
            return task.getNotificationClickCallback();
        }

        task = pausedTasks.get(downloadId);
        if (task != null) {
            return task.getNotificationClickCallback();
        }

        task = failedTasks.get(downloadId);
        if (task != null) {
            return task.getNotificationClickCallback();
        }

        task = retryDelayTasks.get(downloadId);
        if (task != null) {
            return task.getNotificationClickCallback();
        }

        task = asyncWaitingTasks.get(downloadId);
        if (task != null) {
            return task.getNotificationClickCallback();
        }

        return null;
    }

    /**
     * Get notification event listener
     */
    public synchronized DownloadChunkInfo getNotificationEventListener(int downloadId) {
        // Same lookup order as getNotificationClickCallback; null when the id is in none of the
        // five maps.
        DownloadTask task = downloadingTasks.get(downloadId);
        if (task != null) {
            return task.getNotificationEventListener();
        }

        task = pausedTasks.get(downloadId);
        if (task != null) {
            return task.getNotificationEventListener();
        }

        task = failedTasks.get(downloadId);
        if (task != null) {
            return task.getNotificationEventListener();
        }

        task = retryDelayTasks.get(downloadId);
        if (task != null) {
            return task.getNotificationEventListener();
        }

        task = asyncWaitingTasks.get(downloadId);
        if (task != null) {
            return task.getNotificationEventListener();
        }

        return null;
    }

    /**
     * Get file URI provider
     */
    public synchronized IDownloadFileUriProvider getFileUriProvider(int downloadId) {
        // Same five-map lookup order as the notification getters above, returning null when none
        // holds the id.
        DownloadTask task = downloadingTasks.get(downloadId);
        if (task != null) {
            return task.getFileUriProvider();
        }

        task = pausedTasks.get(downloadId);
        if (task != null) {
            return task.getFileUriProvider();
        }

        task = failedTasks.get(downloadId);
        if (task != null) {
            return task.getFileUriProvider();
        }

        task = retryDelayTasks.get(downloadId);
        if (task != null) {
            return task.getFileUriProvider();
        }

        task = asyncWaitingTasks.get(downloadId);
        if (task != null) {
            return task.getFileUriProvider();
        }

        return null;
    }

    /**
     * Try to start retry delay task
     */
    public synchronized boolean tryStartRetryDelayTask(int downloadId) {
        // A tracked retry-delay task returns true once its info exists, even when
        // canStartRetryDelayTask is false and nothing starts.
        DownloadTask task = retryDelayTasks.get(downloadId);
        if (task != null) {
            DownloadInfo info = task.getDownloadInfo();
            if (info != null) {
                if (info.canStartRetryDelayTask()) {
                    // false keeps the retry-delay fields as they are instead of rewriting the
                    // status to 5.
                    startDownloadTask(task, false);
                }
                return true;
            }
        }

        // Untracked ids fall back to stored info and get a fresh DownloadTask built from it; this
        // path returns false even when it starts the download.
        DownloadInfo info = downloadInfoStore.getDownloadInfo(downloadId);
        if (info != null && info.canStartRetryDelayTask()) {
            startDownloadTask(new DownloadTask(info), false);
        }

        return false;
    }

    /**
     * Try to start async task
     */
    public synchronized boolean tryStartAsyncTask(int downloadId) {
        // Unlike the retry-delay path this goes through submitTask, so the enqueue type is
        // honoured and the retry delay is reset; true means the task was found, not that it
        // started.
        DownloadTask task = asyncWaitingTasks.get(downloadId);
        if (task != null) {
            DownloadInfo info = task.getDownloadInfo();
            if (info != null) {
                if (info.canReStartAsyncTask()) {
                    submitTask(task);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Resume failed downloads by MIME type
     */
    public synchronized void resumeByMimeType(List<String> mimeTypes) {
        try {
            // isWifi is forced true when feature flag 1048576 is off, so wifi-only tasks resume on
            // any network; with the flag on the real wifi state decides.
            boolean isWifi = !FeatureFlags.isEnabled(1048576) ||
                    IoUtils.isWifi(DownloadServiceHub.getContext());

            // failedTasks.size() is re-read on every pass because submitTask can remove entries
            // during the loop.
            for (int i = 0; i < failedTasks.size(); i++) {
                int key = failedTasks.keyAt(i);
                DownloadTask task = failedTasks.get(key);
                if (task != null) {
                    DownloadInfo info = task.getDownloadInfo();
                    if (info != null && info.getMimeType() != null &&
                            mimeTypes.contains(info.getMimeType())) {
                        if (!info.isOnlyWifi() || isWifi) {
                            info.setAutoResumed(true);
                            info.setShowNotificationForNetworkResumed(true);
                            submitTask(task);
                            // When startDownloadTask removed this key, later entries shift down
                            // one index, so i is stepped back. Example: keys [3, 5, 9]; at i = 1
                            // key 5 resumes and leaves [3, 9]; i goes to 0 then 1, and key 9 is
                            // visited instead of skipped.
                            if (failedTasks.indexOfKey(key) < 0) {
                                i--;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a NullPointerException from a null mimeTypes list, is
            // printed and ends the loop.
            e.printStackTrace();
        }
    }

    /**
     * Resume reserved WiFi tasks when WiFi available
     */
    public synchronized void resumeReserveWifiTasks(List<String> mimeTypes) {
        try {
            // Returns at once unless the device is on wifi right now.
            if (!IoUtils.isWifi(DownloadServiceHub.getContext())) {
                return;
            }

            for (int i = 0; i < downloadingTasks.size(); i++) {
                int key = downloadingTasks.keyAt(i);
                DownloadTask task = downloadingTasks.get(key);
                if (task != null) {
                    DownloadInfo info = task.getDownloadInfo();
                    if (info != null && info.getMimeType() != null &&
                            mimeTypes.contains(info.getMimeType())) {
                        // Only tasks whose info is in a pause status and flagged to pause until
                        // wifi are resumed.
                        if (isPausedOnReserveWifi(info)) {
                            info.setAutoResumed(true);
                            info.setShowNotificationForNetworkResumed(true);
                            submitTask(task);
                            // Set after submitTask because submitTask clears this flag; in the
                            // other order the task would end up unmarked.
                            info.setDownloadFromReserveWifi(true);

                            // The listener is looked up from the Downloader instance for each
                            // resumed task and may be absent.
                            ReserveWifiStatusListener listener = Downloader.getInstance(DownloadServiceHub.getContext())
                                    .getReserveWifiStatusListener();
                            if (listener != null) {
                                listener.onStatusChanged(info, 5, 2);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check if paused on reserve WiFi
     */
    private boolean isPausedOnReserveWifi(DownloadInfo info) {
        // Null info or a status outside pause yields false before the reserve-wifi flag is read.
        if (info == null) {
            return false;
        }
        if (!info.statusInPause()) {
            return false;
        }
        return info.isPauseReserveOnWifi();
    }

    /**
     * Pause all tasks
     */
    public void pauseAllTasks() {
        // Not synchronized itself: each pauseDownload takes the lock separately, and ids added
        // after getTaskIds returns are not paused. A null list means nothing to pause.
        List<Integer> downloadIds = getTaskIds();
        if (downloadIds == null) {
            return;
        }

        for (Integer id : downloadIds) {
            pauseDownload(id);
        }
    }

    /**
     * Cancel and remove a download, optionally deleting files
     */
    public void cancelAndRemoveDownload(final int downloadId, final boolean deleteFile) {
        // The retry delay is reset synchronously so the stored info leaves status 7 before the
        // posted cleanup runs.
        DownloadInfo info = downloadInfoStore.getDownloadInfo(downloadId);
        if (info != null) {
            resetRetryDelay(info);
        }

        // The notification is dismissed on the main looper while file work is posted through
        // DownloadServiceHub, so neither waits for the other.
        downloadHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadNotifier.getInstance().dismissNotification(downloadId);
            }
        });

        DownloadServiceHub.postTaskWithFlag(new Runnable() {
            @Override
            public void run() {
                // SUB listeners are told about the cancel here only when getRetryCallback yields
                // no worker for the id.
                DownloadWorker worker = getRetryCallback(downloadId);
                if (worker == null) {
                    DownloadTask task = findTask(downloadId);
                    if (task != null) {
                        DownloadInfo info = task.getDownloadInfo();
                        SparseArray<IDownloadListener> listeners =
                                task.getDownloadListeners(ListenerType.SUB);
                        if (listeners != null) {
                            synchronized (listeners) {
                                for (int i = 0; i < listeners.size(); i++) {
                                    int key = listeners.keyAt(i);
                                    IDownloadListener listener = listeners.get(key);
                                    if (listener != null) {
                                        listener.onCanceled(info);
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs whether or not listeners were notified.
                removeTaskAndFile(downloadId, deleteFile);
            }
        }, false);
    }

    /**
     * Remove task and optionally delete file
     */
    private void removeTaskAndFile(int downloadId, boolean deleteFile) {
        // Runs inside the posted task yet locks this, so it is serialized with the synchronized
        // public methods.
        synchronized (this) {
            DownloadLogger.debug(
                    decrypt_string.decrypt(new int[]{16183, 118, 85, 68, 115, 88, 64, 89, 91, 88, 86, 83, 114, 89, 80, 94, 89, 82}),
                    decrypt_string.decrypt(new int[]{53247, 156, 147, 154, 158, 141, 187, 144, 136, 145, 147, 144, 158, 155, 187, 158, 139, 158, 182, 145, 172, 138, 157, 171, 151, 141, 154, 158, 155, 197, 197, 150, 155, 194})
                            + downloadId + decrypt_string.decrypt(new int[]{39979, 11, 79, 78, 71, 78, 95, 78, 127, 74, 89, 76, 78, 95, 109, 66, 71, 78, 22})
                            + deleteFile);

            try {
                DownloadInfo info = downloadInfoStore.getDownloadInfo(downloadId);
                if (info != null) {
                    // deleteFile chooses between removing all download files and removing only the
                    // temp file; in both cases the info is erased afterwards.
                    if (deleteFile) {
                        IoUtils.deleteAllDownloadFiles(info);
                    } else {
                        IoUtils.deleteTempFile(info.getTempPath(), info.getTempName());
                    }
                    info.erase();
                }

                // A database failure on removal is printed and swallowed so the in-memory maps are
                // still cleaned below.
                try {
                    downloadInfoStore.removeDownloadInfo(downloadId);
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }

                // Hash 0 with status -4 makes removeSameTask drop the id from downloadingTasks and
                // sameTaskMap, and startNextInQueue advances the queue if this id was its head;
                // the nested synchronized call re-enters the lock already held.
                updateTaskStatus(downloadId, 0, -4);

                if (failedTasks.get(downloadId) != null) {
                    failedTasks.remove(downloadId);
                }
                if (pausedTasks.get(downloadId) != null) {
                    pausedTasks.remove(downloadId);
                }

                // Dropping the placeholder and cached settings means a later download with this id
                // starts without the old listeners or settings.
                pendingListenerTasks.remove(downloadId);
                DownloadSettings.removeCached(downloadId);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Remove a task's record
     */
    public void removeTask(final int downloadId, final boolean deleteFile) {
        // Same front half as cancelAndRemoveDownload, but no listener notification follows and the
        // info row is kept in the store.
        DownloadInfo info = downloadInfoStore.getDownloadInfo(downloadId);
        if (info != null) {
            resetRetryDelay(info);
        }

        downloadHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadNotifier.getInstance().dismissNotification(downloadId);
            }
        });

        DownloadServiceHub.postTaskWithFlag(new Runnable() {
            @Override
            public void run() {
                getRetryCallback(downloadId);
                removeTaskRecord(downloadId, deleteFile);
            }
        }, false);
    }

    /**
     * Remove task record
     */
    private synchronized void removeTaskRecord(int downloadId, boolean deleteFile) {
        try {
            DownloadInfo info = downloadInfoStore.getDownloadInfo(downloadId);
            if (info != null) {
                // deleteFile is passed through to IoUtils, which decides which files go.
                IoUtils.deleteDownloadFiles(info, deleteFile);
                info.erase();
            }

            try {
                // Task data is removed but the erased info is written back with
                // updateDownloadInfo, unlike removeTaskAndFile which deletes the info row.
                downloadInfoStore.removeDownloadTaskData(downloadId);
                downloadInfoStore.updateDownloadInfo(info);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }

            // updateTaskStatus is not called here, so downloadingTasks, sameTaskMap and the queue
            // are left as they are.
            if (failedTasks.get(downloadId) != null) {
                failedTasks.remove(downloadId);
            }
            if (pausedTasks.get(downloadId) != null) {
                pausedTasks.remove(downloadId);
            }

            pendingListenerTasks.remove(downloadId);
            DownloadSettings.removeCached(downloadId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Start download ignoring recommended size
     */
    public synchronized void ignoreRecommendSizeAndStart(int downloadId) {
        // Only running tasks qualify; the flag is set before submitTask so startDownloadTask sees
        // it.
        DownloadTask task = downloadingTasks.get(downloadId);
        if (task != null) {
            DownloadInfo info = task.getDownloadInfo();
            if (info != null) {
                info.setForceIgnoreRecommendSize(true);
                submitTask(task);
            }
        }
    }

    /**
     * Check if task is downloading or failed
     */
    public synchronized boolean hasActiveTask(int downloadId) {
        // Id 0 returns false without a lookup; paused, retry-delay and async-waiting tasks do not
        // count as active.
        if (downloadId == 0) {
            return false;
        }
        return downloadingTasks.get(downloadId) != null ||
                failedTasks.get(downloadId) != null;
    }

    /**
     * Remove a download listener
     */
    public synchronized void removeDownloadListener(int downloadId, int listenerType,
                                                    IDownloadListener listener, ListenerType type, boolean itsWorker) {
        // Falls back to pendingListenerTasks so a listener parked before any live task existed can
        // still be removed.
        DownloadTask task = findTask(downloadId);
        if (task == null) {
            task = pendingListenerTasks.get(downloadId);
        }
        if (task != null) {
            task.removeDownloadListener(listenerType, listener, type, itsWorker);
        }
    }

    /**
     * Add a download listener
     */
    public synchronized void addDownloadListener(int downloadId, int listenerType,
                                                 IDownloadListener listener, ListenerType type, boolean itsWorker) {
        // Delegates with notifyResult true, so a listener added to a finished task gets its result
        // replayed.
        addDownloadListenerAndNotify(downloadId, listenerType, listener, type, itsWorker, true);
    }

    /**
     * Add a download listener with optional notification
     */
    public synchronized void addDownloadListenerAndNotify(final int downloadId, final int listenerType,
                                                          final IDownloadListener listener, ListenerType type, boolean itsWorker,
                                                          boolean notifyResult) {
        DownloadTask task = findTask(downloadId);
        if (task != null) {
            task.addDownloadListener(listenerType, listener, type, itsWorker);

            final DownloadInfo info = task.getDownloadInfo();
            // Replay happens only when requested, the info exists and the subclass holds no record
            // for the id.
            if (notifyResult && info != null && !hasTaskRecord(downloadId)) {
                // MAIN listeners qualify as is; NOTIFICATION ones only when the info allows
                // notifications; other listener types get no replay.
                boolean isNotificationType = type == ListenerType.MAIN ||
                        type == ListenerType.NOTIFICATION;
                if (isNotificationType && (type != ListenerType.NOTIFICATION ||
                        info.canShowNotification())) {
                    downloadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            IDownloadListener callback = listener;
                            if (callback != null) {
                                // Status is read when the Runnable runs: -3 replays onSuccessed,
                                // -1 replays onFailed with error 1000, and any other status
                                // produces no call.
                                if (info.getStatus() == -3) {
                                    callback.onSuccessed(info);
                                } else if (info.getStatus() == -1) {
                                    callback.onFailed(info, new BaseException(1000,
                                            decrypt_string.decrypt(new int[]{
                                                    39619, 183, 177, 186, 227, 162, 167, 167, 227, 175, 170, 176, 183,
                                                    166, 173, 166, 177, 227, 165, 172, 177, 227, 165, 162, 170, 175,
                                                    166, 167, 227, 183, 162, 176, 168})));
                                }
                            }
                        }
                    });
                }
            }
        } else if (FeatureFlags.isEnabled(32768)) {
            // With flag 32768 on and no task in any map, the listener is parked on a placeholder
            // task for stored infos not at -3; startDownloadTask copies it onto the real task
            // later.
            DownloadInfo info = downloadInfoStore.getDownloadInfo(downloadId);
            if (info != null && info.getStatus() != -3) {
                task = pendingListenerTasks.get(downloadId);
                if (task == null) {
                    task = new DownloadTask(info);
                    pendingListenerTasks.put(downloadId, task);
                }
                task.addDownloadListener(listenerType, listener, type, itsWorker);
            }
        }
    }

    /**
     * Set throttle net speed
     */
    public void setThrottleNetSpeed(int downloadId, long speedLimit) {
        // Stored info is updated when present, and setSpeedLimit is called even when no info is
        // stored.
        DownloadInfo info = downloadInfoStore.getDownloadInfo(downloadId);
        if (info != null) {
            info.setThrottleNetSpeed(speedLimit);
        }
        setSpeedLimit(downloadId, speedLimit);
    }

    /**
     * Find a task by download ID across all collections
     */
    public DownloadTask findTask(int downloadId) {
        // Not synchronized; checks downloading, failed, paused, retry-delay, then async-waiting,
        // and returns the first hit or null.
        DownloadTask task = downloadingTasks.get(downloadId);
        if (task == null) {
            task = failedTasks.get(downloadId);
            if (task == null) {
                task = pausedTasks.get(downloadId);
                if (task == null) {
                    task = retryDelayTasks.get(downloadId);
                    if (task == null) {
                        task = asyncWaitingTasks.get(downloadId);
                    }
                }
            }
        }
        return task;
    }

    /**
     * Get download infos by MIME type
     */
    public List<DownloadInfo> getDownloadInfosByMimeType(String mimeType) {
        // An empty type returns null; ids come from getTaskIds and each info goes through
        // getDownloadInfo, so store rows take precedence over in-memory ones.
        if (TextUtils.isEmpty(mimeType)) {
            return null;
        }

        List<Integer> downloadIds = getTaskIds();
        List<DownloadInfo> infos = new ArrayList<>();

        for (Integer id : downloadIds) {
            DownloadInfo info = getDownloadInfo(id);
            if (info != null && mimeType.equals(info.getMimeType())) {
                infos.add(info);
            }
        }

        return infos;
    }

    /**
     * Notify all listeners of task status
     */
    private void notifyTaskListeners(int downloadId, BaseException exception, DownloadTask task) {
        if (task != null) {
            DownloadInfo info = task.getDownloadInfo();

            SparseArray<IDownloadListener> downloadListeners =
                    task.getDownloadListeners(ListenerType.MAIN);
            SparseArray<IDownloadListener> notificationListeners =
                    task.getDownloadListeners(ListenerType.NOTIFICATION);

            // Notification listeners are enabled when the task allows notifications or the info
            // auto-installs without notification; MAIN listeners are dispatched with true.
            boolean showNotification = task.canShowNotification() ||
                    info.isAutoInstallWithoutNotification();

            // The same exception, which may be null, goes to both dispatches.
            DownloadEventDispatcher.dispatch(downloadId, downloadListeners, true, info, exception);
            DownloadEventDispatcher.dispatch(downloadId, notificationListeners,
                    showNotification, info, exception);
        }
    }

    /**
     * Handle queue advancement
     */
    private void startNextInQueue(int downloadId) {
        // Only the head is popped, and only when its id matches; a settled task elsewhere in the
        // queue stays queued.
        if (enqueueQueue.isEmpty()) {
            return;
        }

        DownloadTask firstTask = enqueueQueue.getFirst();
        if (firstTask != null && firstTask.getDownloadId() == downloadId) {
            enqueueQueue.poll();
        }

        if (enqueueQueue.isEmpty()) {
            return;
        }

        // The new head starts with its retry delay reset. Example: queue [A, B]; A fails, A is
        // polled and B starts. When the settled id was not the head, the unchanged head goes
        // through startDownloadTask again.
        DownloadTask nextTask = enqueueQueue.getFirst();
        if (nextTask != null) {
            startDownloadTask(nextTask, true);
        }
    }

    /**
     * Remove a same-task from tracking
     */
    private void removeSameTask(int downloadId, int hashCode) {
        String message = decrypt_string.decrypt(new int[]{
                57130, 88, 79, 71, 69, 92, 79, 126, 75, 89, 65, 10,
                67, 78, 16, 10}) + downloadId + decrypt_string.decrypt(new int[]{
                12802, 34, 110, 107, 113, 118, 103, 108, 103, 112, 34,
                106, 99, 113, 65, 109, 102, 103, 56, 34}) + hashCode;
        String TAG = decrypt_string.decrypt(new int[]{
                54881, 32, 3, 18, 37, 14, 22, 15, 13, 14, 0, 5, 36, 15, 6, 8, 15, 4});
        DownloadLogger.debug(TAG, message);

        // Hash 0 clears the id from downloadingTasks and sameTaskMap at once.
        if (hashCode == 0) {
            // Not a same-task, just remove from downloading
            downloadingTasks.remove(downloadId);
            sameTaskMap.remove(downloadId);
        } else {
            // Remove from same-task map
            SparseArray<DownloadTask> taskMap = sameTaskMap.get(downloadId);
            // With a hash only that variant is removed. Example: variants {11: A, 22: B}; hash 11
            // leaves {22: B} and downloadingTasks intact; a later hash 22 empties the map and
            // removes the id from both.
            if (taskMap != null) {
                taskMap.remove(hashCode);
                DownloadLogger.debug(TAG,
                        decrypt_string.decrypt(new int[]{
                                34992, 209, 214, 196, 213, 194, 144, 212, 223, 199, 222, 220,
                                223, 209, 212, 228, 209, 195, 219, 231, 217, 196, 216, 252,
                                217, 195, 196, 213, 222, 213, 194, 253, 209, 192, 144, 194,
                                213, 221, 223, 198, 213, 228, 209, 195, 219, 144, 196, 209,
                                195, 219, 241, 194, 194, 209, 201, 158, 195, 217, 202, 213, 138, 144})
                                + taskMap.size());

                if (taskMap.size() == 0) {
                    downloadingTasks.remove(downloadId);
                    sameTaskMap.remove(downloadId);
                }
            } else {
                // No inner map means the hash was never registered, so the downloading entry is
                // removed directly.
                downloadingTasks.remove(downloadId);
            }
        }
    }

    public synchronized void updateTaskStatus(int downloadId, int hashCode, int status) {
        // Status codes file the downloading task into a waiting map and clear its same-task entry;
        // codes not listed leave every map unchanged.
        switch (status) {
            case -7:
            case -1: {
                DownloadTask task = downloadingTasks.get(downloadId);
                if (task != null) {
                    // Stored only when absent, so an earlier failed entry for this id is kept.
                    if (failedTasks.get(downloadId) == null) {
                        failedTasks.put(downloadId, task);
                    }
                    removeSameTask(downloadId, hashCode);
                }
                // The queue advances even when no downloading task was found.
                startNextInQueue(downloadId);
                break;
            }

            // -6 files the task as paused but does not advance the queue, so a queued head with
            // this status keeps its place.
            case -6: {
                DownloadTask task = downloadingTasks.get(downloadId);
                pausedTasks.put(downloadId, task);
                removeSameTask(downloadId, hashCode);
                break;
            }

            case 7: {
                DownloadTask task = downloadingTasks.get(downloadId);
                if (task != null) {
                    if (retryDelayTasks.get(downloadId) == null) {
                        retryDelayTasks.put(downloadId, task);
                    }
                    removeSameTask(downloadId, hashCode);
                }
                startNextInQueue(downloadId);
                break;
            }

            // Status 8 keeps the downloading and same-task entries, so the task is listed in both
            // downloadingTasks and asyncWaitingTasks until it restarts.
            case 8: {
                DownloadTask task = downloadingTasks.get(downloadId);
                if (task != null && asyncWaitingTasks.get(downloadId) == null) {
                    asyncWaitingTasks.put(downloadId, task);
                }
                startNextInQueue(downloadId);
                break;
            }

            // -4 only clears tracking and advances the queue; removeTaskAndFile relies on this
            // with hash 0.
            case -4:
                removeSameTask(downloadId, hashCode);
                startNextInQueue(downloadId);
                break;

            // -3 is also filed in pausedTasks before its same-task entry is cleared and the queue
            // advances.
            case -3: {
                DownloadTask task = downloadingTasks.get(downloadId);
                pausedTasks.put(downloadId, task);
                removeSameTask(downloadId, hashCode);
                startNextInQueue(downloadId);
                break;
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // arg1 carries the download id, arg2 the same-task hash, with 0 for tasks without one, and
        // what the status code.
        int downloadId = msg.arg1;
        int hashCode = msg.arg2;
        DownloadLogger.debug(decrypt_string.decrypt(new int[]{
                27935, 94, 125, 108, 91, 112, 104, 113, 115, 112, 126,
                123, 90, 113, 120, 118, 113, 122}),
                decrypt_string.decrypt(new int[]{
                        57554, 186, 179, 188, 182, 190, 183, 159, 161, 181, 242, 187, 182, 232, 242})
                        + downloadId +
                        decrypt_string.decrypt(new int[]{
                                15952, 112, 60, 57, 35, 36, 53, 62, 53, 34, 112, 56, 49, 35, 19, 63, 52, 53, 106, 112})
                        + hashCode);

        // An Exception in obj becomes the error passed to listeners; any other obj gives null.
        BaseException exception = msg.obj instanceof Exception ?
                (BaseException) msg.obj : null;

        // Lookup, notification and status update share this lock so a concurrent submit or cancel
        // cannot interleave between them.
        synchronized (this) {
            DownloadTask task;
            if (hashCode == 0) {
                task = downloadingTasks.get(downloadId);
            } else {
                SparseArray<DownloadTask> taskMap = sameTaskMap.get(downloadId);
                if (taskMap != null) {
                    task = taskMap.get(hashCode);
                } else {
                    task = null;
                }
            }

            // Messages for tasks no longer tracked are dropped without listener calls; listeners
            // hear the status before updateTaskStatus moves the task.
            if (task != null) {
                notifyTaskListeners(msg.what, exception, task);
                updateTaskStatus(downloadId, hashCode, msg.what);
            }
        }
    }

    /**
     * Worker lookup used on the cancel path; a non-null result suppresses the SUB listener cancel
     * callbacks there.
     */
    protected abstract DownloadWorker getRetryCallback(int downloadId);

    /**
     * Ids used by pauseAllTasks and getDownloadInfosByMimeType; pauseAllTasks tolerates null.
     */
    public abstract List<Integer> getTaskIds();

    /**
     * Called by pauseDownload while both this and downloadingTasks are locked, before the pause is
     * applied.
     */
    protected abstract void releaseTask(int downloadId);

    /**
     * Applied by setThrottleNetSpeed after the stored info is updated.
     */
    public abstract void setSpeedLimit(int downloadId, long speedLimit);

    /**
     * Called by startDownloadTask after the task is in downloadingTasks and startTimes.
     */
    protected abstract void cacheTask(int downloadId, DownloadTask task);

    /**
     * Consulted by startDownloadTask, enqueueTask and addDownloadListenerAndNotify; true, without
     * an async restart, makes startDownloadTask attach listeners instead of starting, and
     * suppresses result replay.
     */
    public abstract boolean hasTaskRecord(int downloadId);

    public abstract void removeTask(DownloadWorker worker);
}
