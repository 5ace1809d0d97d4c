/*
 * A download task manager that runs each download as a DownloadWorker on a static TaskExecutor,
 * plus static helpers that submit, invoke and dequeue chunk jobs on the hub's chunk executor.
 * cacheTask wraps a task in a worker and submits it. hasTaskRecord, releaseTask, getRetryCallback
 * and setSpeedLimit look workers up by download id. Because the executor field is static and every
 * constructor call replaces it, all instances share whichever executor was built last.
 */
package com.ss.android.socialbase.downloader.impls;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.executor.DownloadWorker;
import com.ss.android.socialbase.downloader.executor.TaskExecutor;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class TaskScheduler extends DownloadTaskManager {
    /**
     * The constructor reassigns this field. Most methods check it for null, but cacheTask and
     * getTaskIds use it directly.
     */
    private static TaskExecutor scheduler;

    public TaskScheduler() {
        scheduler = new TaskExecutor();
    }

    public static void invokeAllTasks(List<Callable<Object>> list) throws InterruptedException {
        ExecutorService downloadChunkExecutor = DownloadServiceHub.getChunkExecutor();
        if (downloadChunkExecutor != null) {
            // invokeAll blocks until every callable has completed. If the hub has no chunk
            // executor, nothing runs and the method returns immediately.
            downloadChunkExecutor.invokeAll(list);
        }
    }

    public static List<Future> submitAll(List<Runnable> list) {
        List<Future> futureList = null;
        ExecutorService downloadChunkExecutor = DownloadServiceHub.getChunkExecutor();
        // The futures keep the order of the runnables, and this list is what removeQueuedTask
        // scans to pull back jobs that have not started.
        futureList = new ArrayList<>(list.size());
        for (Runnable callable : list) {
            futureList.add(downloadChunkExecutor.submit(callable));
        }
        return futureList;
    }

    // Takes the first of the given futures that is still waiting in the executor queue out of it.
    public static Runnable removeQueuedTask(List<Future> futures) {
        if (futures == null || futures.isEmpty()) {
            return null;
        }
        try {
            ExecutorService downloadChunkExecutor = DownloadServiceHub.getChunkExecutor();
            // Only a ThreadPoolExecutor exposes its work queue; any other executor leads to a null
            // result.
            if (downloadChunkExecutor instanceof ThreadPoolExecutor) {
                BlockingQueue<Runnable> blockingQueue = ((ThreadPoolExecutor) downloadChunkExecutor).getQueue();
                if (blockingQueue != null && !blockingQueue.isEmpty()) {
                    Runnable resultRunnable = null;
                    for (Future future : futures) {
                        // ThreadPoolExecutor.submit wraps each runnable in a FutureTask. That
                        // object is both the returned Future and the Runnable sitting in the
                        // queue, so removing the future from the queue removes the pending job.
                        if (future instanceof Runnable) {
                            boolean removed = blockingQueue.remove(future);
                            if (removed) {
                                resultRunnable = (Runnable) future;
                                break;
                            }
                        }
                    }

                    if (resultRunnable != null) {
                        // The removed job is also dropped from the caller's list, so repeated
                        // calls return different jobs until none remain queued.
                        futures.remove(resultRunnable);
                        return resultRunnable;
                    }
                }

            }
        } catch (Throwable t) {
            // Any failure while touching the queue is logged as a warning, and the method then
            // returns null.
            String errorMsg = decrypt_string.decrypt(new int[]{48299, 204, 206, 223, 254, 197, 216, 223, 202, 217, 223,
                    206, 207, 255, 202, 216, 192, 131, 130, 139, 206, 217, 217, 196, 217, 145, 139}) + t.toString();
            DownloadLogger.warn(decrypt_string.decrypt(new int[]{20897, 229, 196, 199, 192,
                    212, 205, 213, 229, 206, 214, 207, 205, 206, 192, 197, 228, 207, 198, 200, 207, 196}), errorMsg);
        }

        return null;
    }

    @Override
    public boolean hasTaskRecord(int downloadId) {
        if (scheduler == null) {
            return false;
        }
        // A task counts as recorded only if the executor reports it running and its stored info is
        // in a downloading status.
        if (!scheduler.isTaskRunning(downloadId)) {
            return false;
        }

        DownloadInfo downloadInfo = getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return false;
        }

        if (DownloadStatus.isDownloading(downloadInfo.getStatus())) {
            return true;
        } else {
            // A worker that is still running while its info no longer shows downloading is stopped
            // here before false is returned.
            releaseTask(downloadId);
            return false;
        }
    }

    @Override
    public void removeTask(DownloadWorker downloadHandler) {
        if (scheduler == null) return;

        scheduler.removeTask(downloadHandler);
    }

    @Override
    public void cacheTask(int downloadId, DownloadTask task) {
        if (task == null) {
            return;
        }

        String msg = decrypt_string.decrypt(new int[]{33219, 176, 183, 162, 177, 183, 227, 167, 172, 135, 172, 180, 173,
                175, 172, 162, 167, 227, 165, 172, 177, 227, 183, 162, 176, 168, 227, 249, 227}) + downloadId;
        DownloadLogger.debug(decrypt_string.decrypt(new int[]{47915, 111, 68, 92, 69, 71, 68, 74,
                79, 127, 74, 88, 64}), msg);

        // this.downloadHandler is the inherited handler field, which is separate from the local
        // worker that shares its name.
        DownloadWorker downloadHandler = new DownloadWorker(task, this.downloadHandler);

        scheduler.submitTask(downloadHandler);
    }

    @Override
    public void releaseTask(int downloadId) {
        if (scheduler == null) return;

        scheduler.stopTask(downloadId);
    }

    @Override
    protected DownloadWorker getRetryCallback(int downloadId) {
        if (scheduler == null) return null;

        // The retry callback is the worker that cancelTask removes, or null when no executor
        // exists.
        return scheduler.cancelTask(downloadId);
    }

    @Override
    public List<Integer> getTaskIds() {
        return scheduler.getTaskIds();
    }

    @Override
    public void setSpeedLimit(int chunkCntDownloadId, long speedLimit) {
        if (scheduler == null) return;
        scheduler.setTaskProgress(chunkCntDownloadId, speedLimit);
    }

}
