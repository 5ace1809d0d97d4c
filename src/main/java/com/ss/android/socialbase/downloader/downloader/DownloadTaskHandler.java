/*
 * Relays one download's lifecycle events (start, resume, connect, progress, pause, failure,
 * completion) into three places: the DownloadInfo status, the persistent DownloadChunkStore, and
 * the task's listeners. Every event funnels through updateStatus, which stores the status, reports
 * it for monitoring, calls SUB listeners on the calling thread, and then either posts a Message to
 * the given Handler for MAIN or NOTIFICATION listeners or updates the DownloadTaskManager
 * directly. Progress is throttled by byte and time thresholds that onBegin sets, so onBegin is
 * expected before onProgress. Completion runs the task's DownloadCompleteHandlers before the final
 * status is dispatched.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.ByteInvalidRetryStatus;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.DownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.DownloadResultCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.ByteInvalidException;
import com.ss.android.socialbase.downloader.exception.ReserveWifiException;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.RetryInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadEventDispatcher;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadTaskHandler {

    /**
     * Set by onBegin and cleared by the first progress call that is not the final one, which then
     * sets status 4 directly on the info.
     */
    private boolean progressStarted = false;

    private final Handler handler;

    private DownloadInfo downloadInfo;

    /**
     * These listener maps and the two depends are references copied from the task, re-read by
     * refreshFromTask on every status change so listeners added to the task later are still
     * reached.
     */
    private SparseArray<IDownloadListener> mainThreadListeners;

    private SparseArray<IDownloadListener> notifyListeners;

    private SparseArray<IDownloadListener> allListeners;

    private DownloadMonitorDepend monitorDepend;

    private DownloadDepend depend;

    private DownloadTask downloadTask;

    private final DownloadChunkStore dbStorage;
    /**
     * Per-download boolean setting read once at construction; false when the task has no
     * DownloadInfo. It picks the branch taken in finishFromCache and finishWithSource.
     */
    private final boolean fromCache;
    /**
     * Both thresholds stay 0 until onBegin sets them; with a 0 byte threshold pendingBytes >= 0
     * always holds, so every progress call passes the throttle.
     */
    private long minByteInterval;
    private int minProgressInterval;
    /**
     * Uptime in ms of the last progress that passed the throttle, kept volatile and beside an
     * AtomicLong so updates are visible across threads.
     */
    private volatile long lastProgressTime = 0;
    /**
     * Bytes received since the last passing check; cleared when the throttle passes and on any
     * failure.
     */
    private final AtomicLong pendingBytes = new AtomicLong();
    private boolean firstProgressPosted = false;

    private static final String TAG = "ln";

    public DownloadTaskHandler(DownloadTask downloadTask, Handler handler) {
        this.downloadTask = downloadTask;
        refreshFromTask();
        this.handler = handler;
        dbStorage = DownloadServiceHub.getDownloadChunkStore();
        DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
        if (downloadInfo != null) {
            DownloadSettings downloadSettings = DownloadSettings.forDownloadId(downloadInfo.getId());
            fromCache = downloadSettings.getBoolean(decrypt_string.decrypt(new int[]{44976, 214, 217, 200, 239, 195, 196, 209, 194, 196, 239, 199, 217, 196, 216, 239, 214, 217, 220, 213, 239, 213, 200, 217, 195, 196, 239, 197, 192, 212, 209, 196, 213, 239, 213, 194, 194, 223, 194}));
        } else {
            fromCache = false;
        }
    }

    private void refreshFromTask() {
        if (downloadTask != null) {
            downloadInfo = downloadTask.getDownloadInfo();
            mainThreadListeners = downloadTask.getDownloadListeners(ListenerType.MAIN);
            notifyListeners = downloadTask.getDownloadListeners(ListenerType.NOTIFICATION);
            allListeners = downloadTask.getDownloadListeners(ListenerType.SUB);
            depend = downloadTask.getDepend();
            monitorDepend = downloadTask.getMonitorDepend();
        }
    }

    public void start() {
        // A skippable info gets no status change, storage write or dispatch at all.
        if (downloadInfo.canSkipStatusHandler()) {
            return;
        }
        // The status is set on the info at once, while the storage write and the dispatch of
        // status 1 happen later on the CPU executor; with no executor neither happens.
        downloadInfo.setStatus(1);
        runOnExecutor();
    }

    private void runOnExecutor() {
        Executor cpuExecutor = DownloadServiceHub.getCpuExecutor();
        if (cpuExecutor != null) {
            cpuExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    dbStorage.onDownloadPrepare(downloadInfo.getId());
                    setStatus(1, null);
                }
            });
        }
    }

    public void resume() {
        // For a skippable info the call only runs changeSkipStatus and returns, without persisting
        // or dispatching anything.
        if (downloadInfo.canSkipStatusHandler()) {
            downloadInfo.changeSkipStatus();
            return;
        }
        dbStorage.updateDownloadStatus(downloadInfo.getId(), 2);
        // On a first download listeners receive 6 and then 2; updateStatus stores 6 as 2, so the
        // info ends at 2 either way.
        if (downloadInfo.isFirstDownload()) {
            setStatus(6, null);
        }
        setStatus(2, null);
    }

    public void onBegin(long totalBytes, String etag, String name) {
        downloadInfo.setTotalBytes(totalBytes);
        downloadInfo.seteTag(etag);
        // A server-supplied name is used only when non-empty and the info has none yet, so a name
        // set earlier is kept.
        if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(downloadInfo.getName())) {
            downloadInfo.setName(name);
        }
        try {
            // Storage errors are printed and ignored so the connect event still reaches listeners.
            dbStorage.onDownloadConnected(downloadInfo.getId(), totalBytes, etag, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setStatus(3, null);
        // Thresholds are read after status 3 is dispatched but before any progress, using the
        // total size just reported.
        minByteInterval = downloadInfo.getMinByteIntervalForPostToMainThread(totalBytes);
        minProgressInterval = downloadInfo.getMinProgressTimeMsInterval();
        progressStarted = true;
        // Each successful connection asks the retry manager to run its delayed retries.
        DownloadRetryManager.getInstance().triggerDelayedRetry();
    }

    public boolean onProgress(long bytes) {
        // Bytes go into both the throttle counter and the info's current size before any check, so
        // curBytes stays exact even when nothing is posted. Example: with a 64 KiB byte limit and
        // a 500 ms time limit, 8 KiB chunks every 100 ms after a pass at time T pass again at
        // T+500 ms with 40 KiB pending, since the time limit is hit first.
        pendingBytes.addAndGet(bytes);
        downloadInfo.increaseCurBytes(bytes);
        long now = SystemClock.uptimeMillis();
        boolean shouldUpdate = shouldUpdateProgress(now);
        // Equals the throttle result, except false once curBytes equals totalBytes.
        boolean shouldPost = shouldPostProgress(now, shouldUpdate);
        return shouldPost;
    }

    public void onRetain() {
        // Status -4 reaches only SUB listeners; updateStatus skips the handler and task manager
        // for it.
        setStatus(-4, null);
    }

    public void pause() {
        // The info status is set before the paused record is written; a failing SQLite write is
        // printed and the dispatch of -2 still happens.
        downloadInfo.setStatus(-2);
        try {
            dbStorage.onDownloadPaused(downloadInfo.getId(), downloadInfo.getCurBytes());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        setStatus(-2, null);
    }

    public void waitForWifi() {
        // Same order as pause: info status, storage record with SQLite errors printed, then
        // dispatch of -7.
        downloadInfo.setStatus(-7);
        try {
            dbStorage.onDownloadWaiting(downloadInfo.getId());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        setStatus(-7, null);
    }

    /** The host's interceptor stopped the download before it started. */
    public void onIntercept() {
        // Same order as pause, ending in dispatch of -5.
        downloadInfo.setStatus(-5);
        try {
            dbStorage.onDownloadIntercepted(downloadInfo.getId());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        setStatus(-5, null);
    }

    public void onFailure(BaseException baseException, boolean delayRetry) {
        // Clearing pendingBytes makes the next progress after a retry count from zero bytes.
        downloadInfo.setFirstDownload(false);
        pendingBytes.set(0);
        onFailureStatus(baseException, delayRetry);
    }

  /**
   * Like onFailure, but dispatches 10 for a delayed retry and 9 otherwise; the storage write here
   * has no try, so its exceptions reach the caller.
   */
  public void onFailureWithRetry(RetryInfo retryInfo, BaseException baseException, boolean delayRetry) {
    downloadInfo.setFirstDownload(false);
    pendingBytes.set(0);
    dbStorage.onDownloadRetry(downloadInfo.getId());
    updateStatus(delayRetry ? 10 : 9, baseException, true);
  }

    public void onError(BaseException baseException) {
        // Unlike onFailure, pendingBytes is not cleared here.
        downloadInfo.setFirstDownload(false);
        handleError(baseException);
    }

    private void handleError(BaseException baseException) {
        // Logs the error with the current call stack captured by a new Throwable.
        Log.d(TAG, decrypt_string.decrypt(new int[]{58229, 29, 20, 27, 17, 25, 16, 48, 7, 7, 26, 7, 79, 79}) + baseException + decrypt_string.decrypt(new int[]{49722, 26, 55, 48}) + Log.getStackTraceString(new Throwable()));
        // When the cause is SQLiteFullException the task's stored data is removed instead of
        // recording the failure, as a full database can't take that write; otherwise the failure
        // is recorded, and removal is only the fallback when that write throws SQLiteException.
        if (baseException == null || baseException.getCause() == null || !(baseException.getCause() instanceof SQLiteFullException)) {
            try {
                dbStorage.onDownloadFailed(downloadInfo.getId(), downloadInfo.getCurBytes());
            } catch (SQLiteException e) {
                try {
                    dbStorage.removeDownloadTaskData(downloadInfo.getId());
                } catch (SQLiteException e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            try {
                dbStorage.removeDownloadTaskData(downloadInfo.getId());
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
        BaseException wrappedException = wrapWifiError(baseException);
        downloadInfo.setFailedException(wrappedException);
        // A ReserveWifiException ends in -2, the status pause uses, while any other error ends in
        // -1.
        int failStatus = (wrappedException instanceof ReserveWifiException) ? -2 : -1;
        setStatus(failStatus, wrappedException);
        DownloadSettings downloadSettings = DownloadSettings.forDownloadId(downloadInfo.getId());
        // Only when this per-download integer setting is positive is the info passed to
        // DownloadRetryManager, after the failure status is dispatched.
        if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{33365, 39, 48, 33, 39, 44, 10, 38, 54, 61, 48, 49, 32, 57, 48}), 0) > 0) {
            DownloadRetryManager.getInstance().handleDownloadInfo(downloadInfo);
        }
    }

    private BaseException wrapWifiError(BaseException baseException) {
        DownloadSettings downloadSettings = DownloadSettings.forDownloadId(downloadInfo.getId());
        // The setting defaults to 1, so rewriting is on unless the download's settings say
        // otherwise.
        int isNeedOpenWifiCode = downloadSettings.getInt(decrypt_string.decrypt(new int[]{50897, 181, 190, 166, 191, 189, 190, 176, 181, 142, 183, 176, 184, 189, 180, 181, 142, 178, 185, 180, 178, 186, 142, 191, 180, 165}), 1);
        // A network error while the device reports no available network is replaced by a new
        // BaseException keeping the original message: code 1013 for Wi-Fi-only downloads, 1049
        // otherwise. Any other exception is returned unchanged.
        if (isNeedOpenWifiCode == 1 && IoUtils.isNetworkError(baseException)) {
            Context applicationContext = DownloadServiceHub.getContext();
            if (applicationContext != null && !IoUtils.isNetworkAvailable(applicationContext)) {
                return new BaseException(downloadInfo.isOnlyWifi() ? 1013 : 1049, baseException.getErrorMessage());
            }
        }
        return baseException;
    }

    public void verifyAndFinish() {
        downloadInfo.setFirstDownload(false);
        // Checks run in order: a size mismatch fails with 1027 unless data verification is
        // ignored, then a non-positive size fails with 1026, then the file itself is verified.
        // Example: curBytes 900 with totalBytes 1000 fails with 1027, but with verification
        // ignored it reaches the file check because 900 > 0.
        if (!downloadInfo.isIgnoreDataVerify() && downloadInfo.getCurBytes() != downloadInfo.getTotalBytes()) {
            DownloadLogger.debug(TAG, downloadInfo.getErrorBytesLog());
            onError(new ByteInvalidException(1027, decrypt_string.decrypt(new int[]{4497, 242, 228, 227, 227, 244, 255, 229, 177, 243, 232, 229, 244, 226, 177, 248, 226, 177, 255, 254, 229, 177, 244, 224, 228, 240, 253, 226, 177, 229, 254, 177, 229, 254, 229, 240, 253, 177, 243, 232, 229, 244, 226, 189, 177, 243, 232, 229, 244, 226, 177, 242, 249, 240, 255, 246, 244, 245, 177, 230, 248, 229, 249, 177, 225, 227, 254, 242, 244, 226, 226, 177, 171, 177}) + downloadInfo.getByteInvalidRetryStatus()));
        } else if (downloadInfo.getCurBytes() <= 0) {
            DownloadLogger.debug(TAG, downloadInfo.getErrorBytesLog());
            onError(new ByteInvalidException(1026, decrypt_string.decrypt(new int[]{9539, 32, 54, 49, 1, 58, 55, 38, 48, 99, 42, 48, 99, 115, 111, 99, 33, 58, 55, 38, 48, 99, 32, 43, 34, 45, 36, 38, 39, 99, 52, 42, 55, 43, 99, 51, 49, 44, 32, 38, 48, 48, 99, 121, 99}) + downloadInfo.getByteInvalidRetryStatus()));
        } else if (downloadInfo.isIgnoreDataVerify() || downloadInfo.getTotalBytes() > 0) {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{55681}) + downloadInfo.getName() + decrypt_string.decrypt(new int[]{10310, 102, 41, 40, 5, 41, 43, 54, 42, 35, 50, 35, 34, 102, 53, 50, 39, 52, 50, 102, 53, 39, 48, 35, 102, 32, 47, 42, 35, 102, 39, 53, 102, 50, 39, 52, 33, 35, 50, 102, 40, 39, 43, 35}));
            // The task's current monitor depend is preferred over the one cached at the last
            // refresh.
            DownloadMonitorDepend monitorDepend = this.monitorDepend;
            if (downloadTask != null) {
                monitorDepend = downloadTask.getMonitorDepend();
            }
            // Completion continues only through this callback: onSuccess runs finishSuccess, and
            // onFailed routes to onError, possibly with a null exception.
            IoUtils.verifyDownloadedFile(downloadInfo, monitorDepend, new DownloadResultCallback() {
                @Override
                public void onSuccess() {
                    finishSuccess();
                }

                @Override
                public void onFailed(BaseException baseException) {
                    DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{22240, 147, 129, 150, 133, 166, 137, 140, 133, 161, 147, 180, 129, 146, 135, 133, 148, 174, 129, 141, 133, 192, 143, 142, 166, 129, 137, 140, 133, 132, 192, 218, 192}) + (baseException != null ? baseException.getErrorMessage() : decrypt_string.decrypt(new int[]{64033})));
                    onError(baseException);
                }
            });
        } else {
            DownloadLogger.debug(TAG, downloadInfo.getErrorBytesLog());
            onError(new ByteInvalidException(1044, decrypt_string.decrypt(new int[]{18229, 97, 90, 65, 84, 89, 119, 76, 65, 80, 70, 21, 92, 70, 21, 5, 25, 21, 87, 76, 65, 80, 70, 21, 86, 93, 84, 91, 82, 80, 81, 21, 66, 92, 65, 93, 21, 69, 71, 90, 86, 80, 70, 70, 21, 15, 21}) + downloadInfo.getByteInvalidRetryStatus()));
        }
    }

    private void finishSuccess() {
        // A BaseException from the handlers or storage goes to onError as is; any other Throwable
        // is wrapped in code 1008 with a message built by IoUtils.buildErrorMessage.
        try {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{4798, 205, 223, 200, 219, 248, 215, 210, 219, 255, 205, 234, 223, 204, 217, 219, 202, 240, 223, 211, 219, 158, 209, 208, 237, 203, 221, 221, 219, 205, 205}));
            try {
                runCompleteHandlers();
                downloadInfo.setFirstSuccess(false);
                downloadInfo.setSuccessByCache(false);
                // Status -3 is dispatched before the completion record is written and the chunk
                // and segment rows are removed; a storage failure after it still calls onError.
                setStatus(-3, null);
                dbStorage.onDownloadCompleted(downloadInfo.getId(), downloadInfo.getTotalBytes());
                dbStorage.removeAllDownloadChunks(downloadInfo.getId());
                dbStorage.removeSegments(downloadInfo.getId());
            } catch (BaseException e) {
                onError(e);
            }
        } catch (Throwable throwable) {
            onError(new BaseException(1008, IoUtils.buildErrorMessage(throwable, decrypt_string.decrypt(new int[]{60253, 50, 51, 30, 50, 48, 45, 49, 56, 41, 56, 57}))));
        }
    }

    public void finishFromCache() throws BaseException {
        // Both branches run the complete handlers, mark success by cache, dispatch -3 and clear
        // chunks and segments; only the fromCache branch also saves the whole DownloadInfo.
        if (fromCache) {
            runCompleteHandlers();
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{5984, 15, 14, 35, 15, 13, 16, 12, 5, 20, 5, 38, 15, 18, 38, 9, 12, 5, 37, 24, 9, 19, 20}));
            downloadInfo.setSuccessByCache(true);
            setStatus(-3, null);
            dbStorage.onDownloadCompleted(downloadInfo.getId(), downloadInfo.getTotalBytes());
            dbStorage.removeAllDownloadChunks(downloadInfo.getId());
            dbStorage.updateDownloadInfo(downloadInfo);
            dbStorage.removeSegments(downloadInfo.getId());
            return;
        }
        runCompleteHandlers();
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{5984, 15, 14, 35, 15, 13, 16, 12, 5, 20, 5, 38, 15, 18, 38, 9, 12, 5, 37, 24, 9, 19, 20}));
        downloadInfo.setSuccessByCache(true);
        setStatus(-3, null);
        dbStorage.onDownloadCompleted(downloadInfo.getId(), downloadInfo.getTotalBytes());
        dbStorage.removeAllDownloadChunks(downloadInfo.getId());
        dbStorage.removeSegments(downloadInfo.getId());
    }

    public void finishWithSource(String sourcePath) throws BaseException {
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{39001, 54, 55, 26, 54, 52, 41, 53, 60, 45, 60, 31, 54, 43, 31, 48, 53, 60, 28, 33, 48, 42, 45, 121, 60, 33, 48, 42, 45, 13, 56, 43, 62, 60, 45, 31, 48, 53, 60, 23, 56, 52, 60, 121, 48, 42, 121}) + sourcePath + decrypt_string.decrypt(new int[]{52465, 209, 147, 132, 133, 209, 146, 132, 131, 191, 144, 156, 148, 209, 152, 130, 209}) + downloadInfo.getName());
        // Order depends on fromCache: with it, copy, handlers, -3, then the info is saved; without
        // it, the info is saved first, then copied, and -3 follows the handlers. A BaseException
        // from the handlers leaves the method before -3 is dispatched.
        if (fromCache) {
            IoUtils.copyFromSource(downloadInfo, sourcePath);
            runCompleteHandlers();
            downloadInfo.setSuccessByCache(true);
            setStatus(-3, null);
            dbStorage.updateDownloadInfo(downloadInfo);
            return;
        }
        dbStorage.updateDownloadInfo(downloadInfo);
        IoUtils.copyFromSource(downloadInfo, sourcePath);
        downloadInfo.setSuccessByCache(true);
        runCompleteHandlers();
        setStatus(-3, null);
    }

    private void runCompleteHandlers() throws BaseException {
        List<DownloadCompleteHandler> downloadCompleteHandlers = downloadTask.getDownloadCompleteHandlers();
        // With no handlers nothing happens here, not even status 11.
        if (!downloadCompleteHandlers.isEmpty()) {
            DownloadInfo downloadInfo = this.downloadInfo;
            // Status 11 is dispatched and the info saved before any handler runs; the info is
            // saved again after each handler that accepts it, so its changes are kept even if a
            // later handler fails.
            setStatus(11, null);
            dbStorage.updateDownloadInfo(downloadInfo);
            for (DownloadCompleteHandler completeHandler : downloadCompleteHandlers) {
                try {
                    if (completeHandler.canHandle(downloadInfo)) {
                        completeHandler.onDownloadComplete(downloadInfo);
                        dbStorage.updateDownloadInfo(downloadInfo);
                    }
                } catch (BaseException e) {
                    // The first handler failure stops the loop: a BaseException is rethrown as is,
                    // anything else is wrapped in code 1071.
                    throw e;
                } catch (Throwable throwable) {
                    throw new BaseException(1071, throwable);
                }
            }
        }
    }

    private boolean shouldPostProgress(long now, boolean shouldUpdate) {
        boolean post = false;
        // When curBytes equals totalBytes only the stored progress is updated and status 4 is not
        // dispatched; storage errors are printed and ignored.
        if (downloadInfo.getCurBytes() == downloadInfo.getTotalBytes()) {
            try {
                dbStorage.onDownloadProgress(downloadInfo.getId(), downloadInfo.getCurBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        if (progressStarted) {
            progressStarted = false;
            downloadInfo.setStatus(4);
        }
        // Posting to the main thread needs both the info's post flag and a passing throttle, but
        // updateStatus still runs on every call, so SUB listeners get every chunk's progress.
        if (downloadInfo.isNeedPostProgress() && shouldUpdate) {
            post = true;
        }
        updateStatus(4, null, post);
        return shouldUpdate;
    }

    // Throttles progress updates by accumulated bytes and elapsed time; the first call always passes.
    private boolean shouldUpdateProgress(long now) {
        // This first pass leaves lastProgressTime at 0 and pendingBytes uncleared, so the second
        // call measures elapsed time from uptime 0.
        if (!firstProgressPosted) {
            firstProgressPosted = true;
            return true;
        }
        long timeSinceLastPost = now - lastProgressTime;
        // Either limit is enough: bytes pending since the last pass or time since it.
        boolean shouldUpdate = pendingBytes.get() >= minByteInterval || timeSinceLastPost >= (long) minProgressInterval;
        if (shouldUpdate) {
            lastProgressTime = now;
            pendingBytes.set(0);
        }
        return shouldUpdate;
    }

    private void onFailureStatus(BaseException baseException, boolean delayRetry) {
        // The retry record is written before status 7 for a delayed retry, or 5 otherwise, is
        // dispatched.
        dbStorage.onDownloadRetry(downloadInfo.getId());
        setStatus(delayRetry ? 7 : 5, baseException);
    }

    private void setStatus(int status, BaseException baseException) {
        updateStatus(status, baseException, true);
    }

    public void onAsyncHandle() {
        // Sets status 8 and marks async handling as WAITING, then notifies only the task manager;
        // no listener dispatch or storage write happens here.
        downloadInfo.setStatus(8);
        downloadInfo.setAsyncHandleStatus(AsyncHandleStatus.WAITING);
        DownloadTaskManager taskManager = DownloadServiceHub.getDownloadSettings();
        if (taskManager != null) {
            taskManager.updateTaskStatus(downloadInfo.getId(), downloadTask.getHashCodeForSameTask(), 8);
        }
    }

    private void updateStatus(int newStatus, BaseException baseException, boolean postToMain) {
        int status = downloadInfo.getStatus();
        // A progress status arriving after the info reached -3 is dropped entirely, so late chunks
        // can't overwrite a finished download.
        if (status != -3 || newStatus != 4) {
            refreshFromTask();
            // Download time is updated for every real-time upload status except progress; the
            // inner check narrows to time-upload statuses.
            if (!(newStatus == 4 || !DownloadStatus.isRealTimeUploadStatus(newStatus))) {
                downloadInfo.updateRealDownloadTime(false);
                if (DownloadStatus.isTimeUploadStatus(newStatus)) {
                    downloadInfo.updateDownloadTime();
                }
            }
            if (!downloadInfo.isAddListenerToSameTask()) {
                DownloadMonitor.monitorDownloadStatus(downloadTask, baseException, newStatus);
            }
            // Status 6 is stored as 2 and -6 as -3, while listeners still receive the original
            // value.
            if (newStatus == 6) {
                downloadInfo.setStatus(2);
            } else if (newStatus == -6) {
                downloadInfo.setStatus(-3);
            } else {
                downloadInfo.setStatus(newStatus);
            }
            // Leaving -3 or -1 moves each DOWNLOADING marker (retry delay, async handling,
            // byte-invalid retry) to DOWNLOADED.
            if (status == -3 || status == -1) {
                if (downloadInfo.getRetryDelayStatus() == RetryDelayStatus.DOWNLOADING) {
                    downloadInfo.setRetryDelayStatus(RetryDelayStatus.DOWNLOADED);
                }
                if (downloadInfo.getAsyncHandleStatus() == AsyncHandleStatus.DOWNLOADING) {
                    downloadInfo.setAsyncHandleStatus(AsyncHandleStatus.DOWNLOADED);
                }
                if (downloadInfo.getByteInvalidRetryStatus() == ByteInvalidRetryStatus.DOWNLOADING) {
                    downloadInfo.setByteInvalidRetryStatus(ByteInvalidRetryStatus.DOWNLOADED);
                }
            }
            // SUB listeners are called synchronously here for every status, including progress and
            // -4.
            DownloadEventDispatcher.dispatch(newStatus, allListeners, true, downloadInfo, baseException);
            if (newStatus != -4) {
                // The Message carries the status as what, the download id and same-task hash as
                // args, and the exception as obj. Main-thread listeners take priority;
                // notification listeners are used only when the info can show a notification or
                // auto-installs without one. Otherwise, including whenever postToMain is false,
                // the task manager is updated directly.
                if (postToMain && handler != null && mainThreadListeners != null && mainThreadListeners.size() > 0) {
                    handler.obtainMessage(newStatus, downloadInfo.getId(), downloadTask.getHashCodeForSameTask(), baseException).sendToTarget();
                } else if (postToMain && handler != null && notifyListeners != null && notifyListeners.size() > 0 && (downloadInfo.canShowNotification() || downloadInfo.isAutoInstallWithoutNotification())) {
                    handler.obtainMessage(newStatus, downloadInfo.getId(), downloadTask.getHashCodeForSameTask(), baseException).sendToTarget();
                } else {
                    DownloadTaskManager taskManager = DownloadServiceHub.getDownloadSettings();
                    if (taskManager != null) {
                        taskManager.updateTaskStatus(downloadInfo.getId(), downloadTask.getHashCodeForSameTask(), newStatus);
                    }
                }
            }
        }
    }

}
