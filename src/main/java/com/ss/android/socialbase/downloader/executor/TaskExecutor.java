/*
 * Tracks live DownloadWorker objects by download id and runs each on a DownloadServiceHub pool
 * chosen from its task's executor group, falling back to the mix default pool. submitTask
 * registers and dispatches a worker; cancelTask and stopTask find it, cancel or pause it, pull it
 * from its pool and drop it from the map; isTaskRunning and getTaskIds read the map. Map changes
 * are made under the TaskExecutor.class lock, which every instance shares, and the sweep of dead
 * workers runs only from methods already holding it. A separate HandlerThread, created by start
 * and ended by stop, runs work given to postTask and scheduleTask.
 */
package com.ss.android.socialbase.downloader.executor;

import android.util.SparseArray;

import com.bytedance.sdk.component.thread.pool.SdkThreadPoolExecutor;
import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.FeatureFlags;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor
{
    /**
     * Two core and two maximum threads with an unbounded queue, so extra work waits in the queue
     * instead of adding threads.
     */
    private static ExecutorService sharedExecutor;
    /**
     * Keyed by download id; a later put under the same id replaces the earlier worker.
     */
    private volatile SparseArray<DownloadWorker> tasks;
    /**
     * Counts submissions since the last sweep of dead workers.
     */
    private int taskAddCount;

    static
    {
        TaskExecutor.sharedExecutor = new SdkThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(decrypt_string.decrypt(new int[]{64809, 109, 70, 94, 71, 69, 70, 72, 77, 118, 102, 121, 118, 125, 65, 91, 76, 72, 77})));
    }

    public TaskExecutor() {
        this.taskAddCount = 0;
        this.tasks = new SparseArray<>();
    }

    /**
     * Runs the command on the static pool, independent of the per-instance map.
     */
    public static void execute(final Runnable command) {
        TaskExecutor.sharedExecutor.execute(command);
    }

    public void submitTask(final DownloadWorker downloadWorker) {
        // Called before the worker is registered or handed to any pool.
        downloadWorker.prepareDownload();
        synchronized (TaskExecutor.class) {
            // The counter reaches 500 on the 500th submission, so the sweep runs on the 501st,
            // which resets it to 0 instead of incrementing.
            if (this.taskAddCount >= 500) {
                this.cleanupFinished();
                this.taskAddCount = 0;
            }
            else {
                ++this.taskAddCount;
            }
            this.tasks.put(downloadWorker.getDownloadId(), downloadWorker);
        }
        final DownloadTask task = downloadWorker.getTask();
        try {
            // The default pool is the fallback when the task or its download info is null or its
            // group is neither 3 nor 4.
            ExecutorService executorService = DownloadServiceHub.getMixDefaultExecutor();
            if (task != null && task.getDownloadInfo() != null) {
                // When the MIME type equals a fixed value and a setting read with default 1 is 1,
                // the value 3 is written into the info's DB JSON data before the group is read.
                if (decrypt_string.decrypt(new int[]{31756, 97, 101, 97, 105, 83, 120, 117, 124, 105, 83, 124, 96, 107}).equals(task.getDownloadInfo().getMimeType())
                        && DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{32933, 193, 204, 211, 204, 193, 192, 250, 213, 201, 208, 194, 204, 203}), 1) == 1) {
                    task.getDownloadInfo().safePutToDBJsonData(decrypt_string.decrypt(new int[]{56708, 225, 252, 225, 231, 241, 240, 235, 246, 219, 227, 246, 235, 241, 244}), 3);
                }
                final int executorGroup = task.getDownloadInfo().getExecutorGroup();
                if (executorGroup == 3) {
                    executorService = DownloadServiceHub.getMixFrequentExecutor();
                }
                else if (executorGroup == 4) {
                    executorService = DownloadServiceHub.getMixApkExecutor();
                }
            }
            // With no pool the failure is reported to the monitor as code 1003 and nothing runs,
            // while the worker stays in the map.
            if (executorService == null) {
                DownloadMonitor.notifyMonitorDepend(task.getMonitorDepend(), task.getDownloadInfo(),
                        new BaseException(1003, decrypt_string.decrypt(new int[] { 7032, 29, 0, 29, 27, 13, 12, 29, 88, 30, 25, 17, 20, 29, 28, 88, 27, 8, 13, 88, 12, 16, 10, 29, 25, 28, 88, 29, 0, 29, 27, 13, 12, 23, 10, 88, 11, 29, 10, 14, 17, 27, 29, 88, 17, 11, 88, 22, 13, 20, 20 })),
                        task.getDownloadInfo() != null ? task.getDownloadInfo().getStatus() : 0);
                return;
            }
            // A per-download setting picks submit, which keeps the Future so removeFromExecutor
            // can later cancel it with interruption, over execute, which leaves no handle.
            if (DownloadSettings.forDownloadId(downloadWorker.getDownloadId()).getBoolean(decrypt_string.decrypt(new int[] { 5692, 76, 93, 73, 79, 89, 99, 75, 85, 72, 84, 99, 85, 82, 72, 89, 78, 78, 73, 76, 72 }), false)) {
                downloadWorker.setFuture(executorService.submit(downloadWorker));
                return;
            }
            executorService.execute(downloadWorker);
        }
        catch (Exception ex) {
            // Dispatch failures, such as a rejected execution, are reported as 1003 with the
            // exception's message; the worker stays registered.
            if (task != null) {
                DownloadMonitor.notifyMonitorDepend(task.getMonitorDepend(), task.getDownloadInfo(),
                        new BaseException(1003, IoUtils.buildErrorMessage(ex, decrypt_string.decrypt(new int[] { 32906, 206, 229, 253, 228, 230, 229, 235, 238, 222, 226, 248, 239, 235, 238, 218, 229, 229, 230, 207, 242, 239, 233, 255, 254, 239 }))),
                        task.getDownloadInfo() != null ? task.getDownloadInfo().getStatus() : 0);
            }
            ex.printStackTrace();
        }
        catch (OutOfMemoryError outOfMemoryError) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own handler to be
            // reported the same way.
            if (task != null) {
                DownloadMonitor.notifyMonitorDepend(task.getMonitorDepend(), task.getDownloadInfo(),
                        new BaseException(1003, decrypt_string.decrypt(new int[] { 62145, 164, 185, 164, 162, 180, 181, 164, 225, 142, 142, 140 })),
                        task.getDownloadInfo() != null ? task.getDownloadInfo().getStatus() : 0);
            }
            outOfMemoryError.printStackTrace();
        }
    }

    /**
     * Collects the keys of dead workers first and removes them afterwards, so removals do not
     * shift indexes during the scan. Throwables are printed and swallowed.
     */
    private void cleanupFinished() {
        try {
            final List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < this.tasks.size(); ++i) {
                final int key = this.tasks.keyAt(i);
                if (!this.tasks.get(key).isAlive()) {
                    list.add(key);
                }
            }
            for (int j = 0; j < list.size(); ++j) {
                try {
                    final Integer value = (Integer) list.get(j);
                    if (value != null) {
                        this.tasks.remove(value);
                    }
                }
                catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        catch (Throwable t2) {
            t2.printStackTrace();
        }
    }

    public void removeTask(DownloadWorker worker) {
        if (worker == null) {
            return;
        }
        synchronized (TaskExecutor.class) {
            try {
                // With flag 524288 the worker is found by identity (SparseArray.indexOfValue
                // compares with ==), so a newer worker registered under the same id is left in
                // place; otherwise whatever is stored under the id is removed.
                if (FeatureFlags.isEnabled(524288)) {
                    int index = this.tasks.indexOfValue(worker);
                    if (index >= 0) {
                        this.tasks.removeAt(index);
                    }
                } else {
                    this.tasks.remove(worker.getDownloadId());
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Returns true only if a worker is registered under the id and still reports itself alive.
     */
    public boolean isTaskRunning(int downloadId) {
        synchronized (TaskExecutor.class) {
            if (this.tasks == null || this.tasks.size() <= 0) {
                return false;
            }
            DownloadWorker downloadWorker = this.tasks.get(downloadId);
            return downloadWorker != null && downloadWorker.isAlive();
        }
    }

    public DownloadWorker cancelTask(int downloadId) {
        DownloadWorker downloadWorker;
        synchronized (TaskExecutor.class) {
            // Sweeping first drops finished workers, so only a live one gets cancelled.
            this.cleanupFinished();
            downloadWorker = this.tasks.get(downloadId);
            if (downloadWorker != null) {
                downloadWorker.cancel();
                // The worker is removed from its pool before it leaves the map.
                this.removeFromExecutor(downloadWorker);
                this.tasks.remove(downloadId);
            }
        }
        return downloadWorker;
    }

    /**
     * Like cancelTask but pauses the worker, and returns nothing.
     */
    public void stopTask(int downloadId) {
        synchronized (TaskExecutor.class) {
            this.cleanupFinished();
            DownloadWorker downloadWorker = this.tasks.get(downloadId);
            if (downloadWorker != null) {
                downloadWorker.pause();
                this.removeFromExecutor(downloadWorker);
                this.tasks.remove(downloadId);
            }
        }
    }

    /**
     * Repeats the group-to-pool choice from submitTask so the same pool is targeted.
     */
    private void removeFromExecutor(DownloadWorker worker) {
        if (worker == null) {
            return;
        }
        try {
            ExecutorService executorService = DownloadServiceHub.getMixDefaultExecutor();
            DownloadTask task = worker.getTask();
            if (task != null && task.getDownloadInfo() != null) {
                switch (task.getDownloadInfo().getExecutorGroup()) {
                    case 3:
                        executorService = DownloadServiceHub.getMixFrequentExecutor();
                        break;
                    case 4:
                        executorService = DownloadServiceHub.getMixApkExecutor();
                        break;
                    default:
                        break;
                }
            }
            // ThreadPoolExecutor.remove only drops work still queued. A worker passed through
            // submit sits in the queue inside a FutureTask, so remove finds nothing and the Future
            // must be cancelled instead.
            if (executorService != null && (executorService instanceof ThreadPoolExecutor)) {
                ((ThreadPoolExecutor) executorService).remove(worker);
                DownloadSettings downloadSettings = DownloadSettings.forDownloadId(worker.getDownloadId());
                if (downloadSettings.getBoolean(decrypt_string.decrypt(new int[] { 14793, 185, 168, 188, 186, 172, 150, 190, 160, 189, 161, 150, 160, 167, 189, 172, 187, 187, 188, 185, 189 }), false)) {
                    Future future = worker.getFuture();
                    if (future != null) {
                        future.cancel(true);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sweeps dead workers, then returns the ids of the rest in a new list.
     */
    public List<Integer> getTaskIds() {
        synchronized (TaskExecutor.class) {
            this.cleanupFinished();
            final ArrayList<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < this.tasks.size(); ++i) {
                final DownloadWorker downloadWorker = this.tasks.get(this.tasks.keyAt(i));
                if (downloadWorker != null) {
                    list.add(downloadWorker.getDownloadId());
                }
            }
            return list;
        }
    }

    /**
     * Reads the map without the lock and forwards the byte count to the worker's syncBytes; an
     * unknown id is ignored.
     */
    public void setTaskProgress(final int n, final long n2) {
        final DownloadWorker downloadWorker = this.tasks.get(n);
        if (downloadWorker == null) {
            return;
        }
        downloadWorker.syncBytes(n2);
    }

    // ---- A named worker thread for callers that post their own work (the notification service).

    private android.os.HandlerThread workerThread;
    /**
     * Null before start and after stop, so postTask and scheduleTask drop work during those times.
     */
    private android.os.Handler workerHandler;
    private String workerName;

    /**
     * The name labels the HandlerThread; a null name falls back to "TaskExecutor".
     */
    public TaskExecutor(String name) {
        this();
        this.workerName = name;
    }

    /**
     * Calling again while running does nothing; the handler is bound to the new thread's looper.
     */
    public synchronized void start() {
        if (workerThread == null) {
            workerThread = new android.os.HandlerThread(workerName == null ? "TaskExecutor" : workerName);
            workerThread.start();
            workerHandler = new android.os.Handler(workerThread.getLooper());
        }
    }

    public synchronized void stop() {
        if (workerThread != null) {
            // quitSafely lets messages already due finish but discards delayed ones not yet due.
            workerThread.quitSafely();
            workerThread = null;
            workerHandler = null;
        }
    }

    public synchronized void postTask(Runnable task) {
        if (workerHandler != null) {
            workerHandler.post(task);
        }
    }

    public synchronized void scheduleTask(Runnable task, long delayMillis) {
        if (workerHandler != null) {
            workerHandler.postDelayed(task, delayMillis);
        }
    }
}
