/*
 * Queues download tasks while the backing Android service is not running and hands them to the
 * download task manager once it is. enqueueTask is the entry point: when started is false it
 * stores the task through addPendingTask and asks for a start, and when started is true it first
 * drains the queue with dispatchPendingTasks and then submits the new task. The started,
 * startRequested and isForeground flags are shared with subclasses, which supply the real
 * startService, stopService and other lifecycle hooks; onServiceStopped clears started. Foreground
 * calls reach the Service only through the weak reference given to setService. A main-looper
 * handler retries a start after a short delay.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.util.FeatureFlags;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载服务抽象基类，提供服务启动、任务分发、待处理队列管理、延迟重试启动等公共逻辑。
 * <p>
 * 服务生命周期相关方法（{@link #onStartCommand}、{@link #setListener}、
 * {@link #release}、{@link #cancelTask}、{@link #startService(Context, ServiceConnection)}、
 * {@link #stopService}）默认为空实现，由子类按需覆盖。
 */
public abstract class AbstractDownloadService implements DownloadServiceInterface {

    private static final String TAG = "u";

    // ========================  子类可访问的字段  ========================

    /**
     * 按 downloadId 分组的待处理任务列表。
     * <p>Service 尚未启动时，新加入的任务先暂存在此处，等服务启动后自动分发。</p>
     * <p>读写时需要 synchronized(pendingTasks)。</p>
     */
    protected final SparseArray<List<DownloadTask>> pendingTasks = new SparseArray<>();

    /** 服务是否已启动 */
    protected volatile boolean started = false;

    /** 是否已发送过 startService 请求，避免重复请求 */
    protected volatile boolean startRequested = false;

    /** 服务是否处于前台模式 */
    protected volatile boolean isForeground;

    // ========================  私有字段  ========================

    private WeakReference<Service> serviceRef;
    /**
     * Bound to the main looper, so restartRunnable always runs on the main thread whichever thread
     * called enqueueTask.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Delayed start retry. It reads started again when it runs, because the service may have come
     * up during the delay. It calls startService with the hub's context and no connection only if
     * the service is still not started.
     */
    private Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            if (DownloadLogger.isDebugEnabled()) {
                DownloadLogger.debug(TAG,
                        decrypt_string.decrypt(new int[]{50220, 88, 94, 85, 104, 67, 91, 66, 64, 67, 77, 72, 22, 12, 30, 12, 88, 94, 85}));
            }
            if (!started) {
                if (DownloadLogger.isDebugEnabled()) {
                    DownloadLogger.debug(TAG,
                            decrypt_string.decrypt(new int[]{36706, 22, 16, 27, 38, 13, 21, 12, 14, 13, 3, 6, 88, 66, 80, 66, 7, 16, 16, 13, 16}));
                }
                startService(DownloadServiceHub.getContext(), null);
            }
        }
    };

    // ========================  setService / isStarted / isForegroundActive  ========================

    @Override
    public void setService(WeakReference service) {
        // The Service can be garbage collected while this object lives, so the foreground methods
        // check get() for null before each use.
        serviceRef = service;
    }

    @Override
    public boolean isStarted() {
        return this.started;
    }

    @Override
    public boolean isForegroundActive() {
        DownloadLogger.error(TAG,
                decrypt_string.decrypt(new int[]{6455, 94, 68, 100, 82, 69, 65, 94, 84, 82, 113, 88, 69, 82, 80, 69, 88, 66, 89, 83, 23, 10, 23}) + isForeground);
        // Reports the flag kept by startForeground2 and stopForeground2; it does not query the
        // Service itself.
        return isForeground;
    }

    // ========================  Binder  ========================

    @Override
    public IBinder onBind(Intent intent) {
        DownloadLogger.debug(TAG,
                decrypt_string.decrypt(new int[]{23313, 126, 127, 83, 120, 127, 117, 49, 80, 115, 98}));
        // Each bind returns a new plain Binder that exposes no methods of its own.
        return new Binder();
    }

    // ========================  前台通知  ========================

    @Override
    public void startForeground2(int notificationId, Notification notification) {
        // Service 已被销毁（弱引用已回收），跳过通知并告警
        if (serviceRef == null || serviceRef.get() == null) {
            DownloadLogger.warn(TAG,
                    decrypt_string.decrypt(new int[]{31452, 175, 168, 189, 174, 168, 154, 179, 174, 185, 187, 174, 179, 169, 178, 184, 230, 252, 184, 179, 171, 178, 176, 179, 189, 184, 143, 185, 174, 170, 181, 191, 185, 252, 181, 175, 252, 178, 169, 176, 176, 240, 252, 184, 179, 252, 178, 179, 168, 180, 181, 178, 187, 253}));
            return;
        }
        DownloadLogger.error(TAG,
                decrypt_string.decrypt(new int[]{25819, 168, 175, 186, 169, 175, 157, 180, 169, 190, 188, 169, 180, 174, 181, 191, 251, 251, 178, 191, 251, 230, 251}) + notificationId +
                decrypt_string.decrypt(new int[]{35179, 71, 75, 24, 14, 25, 29, 2, 8, 14, 75, 86, 75}) + serviceRef.get() +
                decrypt_string.decrypt(new int[]{51231, 51, 63, 63, 118, 108, 76, 122, 109, 105, 118, 124, 122, 94, 115, 118, 105, 122, 63, 34, 63}) + started);
        try {
            serviceRef.get().startForeground(notificationId, notification);
            // Set only after startForeground returns normally, so an exception leaves the previous
            // value in place.
            isForeground = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopForeground2(boolean removeNotification) {
        if (serviceRef == null || serviceRef.get() == null) {
            return;
        }
        DownloadLogger.error(TAG,
                decrypt_string.decrypt(new int[]{40556, 31, 24, 3, 28, 42, 3, 30, 9, 11, 30, 3, 25, 2, 8, 76, 76, 31, 9, 30, 26, 5, 15, 9, 76, 81, 76}) + serviceRef.get() +
                decrypt_string.decrypt(new int[]{21004, 32, 44, 44, 101, 127, 95, 105, 126, 122, 101, 111, 105, 77, 96, 101, 122, 105, 44, 49, 44}) + started);
        try {
            // Cleared before the call, so the flag reads false even if stopForeground throws.
            isForeground = false;
            serviceRef.get().stopForeground(removeNotification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceStopped() {
        // Only started is reset here. When the feature flag is on, startRequested stays true, so
        // later enqueueTask calls go through the delayed restartRunnable instead of calling
        // startService directly.
        started = false;
    }

    // ========================  待处理任务队列  ========================

    /**
     * 将任务加入待处理队列。
     */
    public void addPendingTask(DownloadTask task) {
        // Null tasks are ignored rather than stored under an id.
        if (task == null) return;
        int downloadId = task.getDownloadId();
        // Same lock as dispatchPendingTasks, so a task is never added to a list while the map is
        // being cloned and cleared.
        synchronized (pendingTasks) {
            DownloadLogger.debug(TAG,
                    decrypt_string.decrypt(new int[]{25010, 194, 215, 220, 214, 246, 221, 197, 220, 222, 221, 211, 214, 230, 211, 193, 217, 146, 194, 215, 220, 214, 219, 220, 213, 230, 211, 193, 217, 193, 156, 193, 219, 200, 215, 136}) + pendingTasks.size() +
                    decrypt_string.decrypt(new int[]{48589, 237, 169, 162, 186, 163, 161, 162, 172, 169, 132, 169, 247}) + downloadId);
            // Tasks are grouped per download id, and later tasks for the same id are appended. The
            // same task object added twice is kept twice and will be submitted twice.
            List<DownloadTask> tasks = pendingTasks.get(downloadId);
            if (tasks == null) {
                tasks = new ArrayList<>();
                pendingTasks.put(downloadId, tasks);
            }
            DownloadLogger.debug(TAG,
                    decrypt_string.decrypt(new int[]{57138, 80, 87, 84, 93, 64, 87, 18, 66, 87, 92, 86, 118, 93, 69, 92, 94, 93, 83, 86, 102, 83, 65, 89, 18, 70, 83, 65, 89, 115, 64, 64, 83, 75, 28, 65, 91, 72, 87, 8}) + tasks.size());
            tasks.add(task);
            DownloadLogger.debug(TAG,
                    decrypt_string.decrypt(new int[]{18912, 129, 134, 148, 133, 146, 192, 144, 133, 142, 132, 164, 143, 151, 142, 140, 143, 129, 132, 180, 129, 147, 139, 192, 144, 133, 142, 132, 137, 142, 135, 180, 129, 147, 139, 147, 206, 147, 137, 154, 133, 218}) + pendingTasks.size());
        }
    }

    // ========================  入队任务  ========================

    @Override
    public void enqueueTask(DownloadTask task) {
        if (task == null) return;
        // While not started, the task is always queued first, so the later dispatch picks it up
        // whichever start path is taken.
        if (!started) {
            if (DownloadLogger.isDebugEnabled()) {
                DownloadLogger.debug(TAG,
                        decrypt_string.decrypt(new int[]{28026, 14, 8, 3, 62, 21, 13, 20, 22, 21, 27, 30, 90, 24, 15, 14, 90, 9, 31, 8, 12, 19, 25, 31, 90, 19, 9, 90, 20, 21, 14, 90, 27, 22, 19, 12, 31}));
            }
            // With this feature flag on, only the first enqueue after startRequested became true
            // calls startService directly. Later ones fall into the debounced retry below.
            if (FeatureFlags.isEnabled(262144)) {
                addPendingTask(task);
                if (!startRequested) {
                    if (DownloadLogger.isDebugEnabled()) {
                        DownloadLogger.debug(TAG,
                                decrypt_string.decrypt(new int[]{14702, 26, 28, 23, 42, 1, 25, 0, 2, 1, 15, 10, 84, 78, 95}));
                    }
                    // startRequested is set after the call, so a startService that throws leaves
                    // it false and the next enqueue tries the direct start again.
                    startService(DownloadServiceHub.getContext(), null);
                    startRequested = true;
                } else {
                    // Removing the pending callback before posting collapses bursts into one
                    // retry. For example, three enqueues 4 ms apart lead to a single run about 10
                    // ms after the third.
                    handler.removeCallbacks(restartRunnable);
                    handler.postDelayed(restartRunnable, 10L);
                }
            } else {
                // Without the flag, every enqueue made while stopped calls startService again.
                addPendingTask(task);
                startService(DownloadServiceHub.getContext(), null);
            }
        } else {
            DownloadLogger.debug(TAG,
                    decrypt_string.decrypt(new int[]{8217, 109, 107, 96, 93, 118, 110, 119, 117, 118, 120, 125, 57, 110, 113, 124, 119, 57, 112, 106, 74, 124, 107, 111, 112, 122, 124, 88, 117, 112, 111, 124}));
            // Tasks queued while the service was stopped are submitted before the task passed to
            // this call.
            dispatchPendingTasks();
            DownloadTaskManager manager = DownloadServiceHub.getDownloadSettings();
            if (manager != null) {
                DownloadLogger.debug(TAG,
                        decrypt_string.decrypt(new int[]{20660, 192, 198, 205, 240, 219, 195, 218, 216, 219, 213, 208, 148, 215, 193, 198, 198, 209, 218, 192, 148, 192, 213, 199, 223, 142, 148}) + task.getDownloadId());
                manager.submitTask(task);
            }
        }
    }

    /**
     * 将 pending 队列中的所有任务分发到下载管理器。
     */
    protected void dispatchPendingTasks() {
        SparseArray<List<DownloadTask>> snapshot;
        synchronized (pendingTasks) {
            DownloadLogger.debug(TAG,
                    decrypt_string.decrypt(new int[]{5600, 146, 133, 147, 149, 141, 133, 176, 133, 142, 132, 137, 142, 135, 180, 129, 147, 139, 192, 144, 133, 142, 132, 137, 142, 135, 180, 129, 147, 139, 147, 206, 147, 137, 154, 133, 218}) + pendingTasks.size());
            // The map is cloned and cleared under the lock so that submitTask runs outside it.
            // Tasks added during the loop go into the emptied map and wait for the next dispatch.
            // The clone is shallow, but the cleared map no longer refers to the lists, so nothing
            // else changes them.
            snapshot = pendingTasks.clone();
            pendingTasks.clear();
        }
        DownloadTaskManager manager = DownloadServiceHub.getDownloadSettings();
        if (manager != null) {
            // SparseArray keeps its keys sorted, so tasks are submitted in ascending download-id
            // order, not in arrival order. If id 7 was queued before id 3, the tasks for id 3 go
            // first. Within one id, insertion order is kept.
            for (int i = 0; i < snapshot.size(); i++) {
                List<DownloadTask> list = snapshot.get(snapshot.keyAt(i));
                if (list != null) {
                    for (DownloadTask task : list) {
                        DownloadLogger.debug(TAG,
                                decrypt_string.decrypt(new int[]{41031, 53, 34, 52, 50, 42, 34, 23, 34, 41, 35, 46, 41, 32, 19, 38, 52, 44, 103, 44, 34, 62, 125}) + task.getDownloadId());
                        manager.submitTask(task);
                    }
                }
            }
        }
    }

    // ========================  日志级别  ========================

    @Override
    public void setLogLevel(int level) {
        // Passes the level to the shared static logger, so it affects every user of
        // DownloadLogger, not just this service.
        DownloadLogger.setLevel(level);
    }

    // ========================  子类可覆盖的默认实现  ========================

    /**
     * 注册服务回调监听器，默认不做处理。
     */
    @Override
    public void setListener(IDownloadServiceProxy listener) {}

    /**
     * 处理服务启动命令，默认不做处理。
     */
    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {}

    /**
     * 释放资源，默认不做处理。
     */
    @Override
    public void release() {}

    /**
     * 取消指定下载任务，默认不做处理。
     */
    @Override
    public void cancelTask(DownloadTask task) {}

    /**
     * 启动服务，默认不做处理。
     *
     * @param context 上下文
     * @param conn    可选的 ServiceConnection
     */
    protected void startService(Context context, ServiceConnection conn) {}

    /**
     * 停止服务，默认不做处理。
     */
    protected void stopService(Context context, ServiceConnection conn) {}

    /**
     * 服务尚未启动时请求启动服务。
     */
    @Override
    public void startService() {
        // Unlike enqueueTask, this path neither sets startRequested nor touches the pending queue.
        // It only requests a start when one is not already running.
        if (!started) {
            if (DownloadLogger.isDebugEnabled()) {
                DownloadLogger.debug(TAG,
                        decrypt_string.decrypt(new int[]{2843, 104, 111, 122, 105, 111, 72, 126, 105, 109, 114, 120, 126}));
            }
            startService(DownloadServiceHub.getContext(), null);
        }
    }
}
