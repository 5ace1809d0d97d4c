/*
 * Schedules automatic restarts of failed downloads and keeps one RetryTaskState per download id in
 * a SparseArray guarded by its own lock. A failure enters through handleDownloadInfo into
 * handleTaskFailure. That method filters by error, marks the state active, and either posts a
 * per-id delayed message on the main-thread Handler or hands the task to a RetryListener. Network
 * availability, foreground and background switches and the two public triggers instead post a
 * single all-task message, which sweeps every active state on the CPU executor. The timed and
 * sweep paths both end in doRetryTask, which reads the stored download status and restarts,
 * resumes, drops or re-registers the task.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloaderConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadStore;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.SpaceNotEnoughException;
import com.ss.android.socialbase.downloader.foreground.ForegroundDetector;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 下载失败后的重试管理器。
 *
 * <p>每个下载任务在 {@link RetryTaskState} 中维护自己的重试状态；
 * 监听网络恢复以及前后台切换来尝试恢复下载。</p>
 */
public class DownloadRetryManager implements Handler.Callback, ForegroundDetector.ForegroundListener {

    /**
     * Created lazily in getInstance with double-checked locking; volatile so another thread never
     * sees the reference before construction is published.
     */
    private static volatile DownloadRetryManager instance;

    /**
     * Static so it can be set before the singleton exists; createTaskState reads it when building
     * each state, so a listener set later does not turn on notification for states already
     * created.
     */
    private static RetryListener retryListener;

    /**
     * Default cap used when the per-download retry config omits its count or is absent.
     */
    static final int MAX_RETRY_COUNT = 60;

    /**
     * Message code for the all-task sweep; handleMessage treats any other what value as a download
     * id.
     */
    private static final int MSG_ALL_RETRY = 0;
    /**
     * Floors applied by RetryTaskState: a base interval below 3000 ms becomes 3000 ms and a step
     * below 5000 ms becomes 5000 ms, e.g. a configured 2 s base is stored as 3000 ms.
     */
    private static final int MIN_INTERVAL_MS = 3000;
    private static final int MIN_INTERVAL_OFFSET_MS = 5000;

    /**
     * Bound to the main looper with this as callback, so handleMessage runs on the main thread and
     * pushes the real work onto the CPU executor.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * Set either by the network-callback registration or lazily by getNetworkType, whichever runs
     * first.
     */
    private ConnectivityManager connectivityManager;
    /**
     * Time of the last accepted sweep request; read and written under this object's lock in
     * sendRetryMessage.
     */
    private long lastRetryTime;
    /**
     * Keyed by download id; every access goes through a synchronized block on this array.
     */
    private final SparseArray<RetryTaskState> taskStates = new SparseArray<>();
    /**
     * Number of states whose active flag is true; changed only under the taskStates lock, and read
     * without it as a quick early exit before sweeping.
     */
    private int pendingTaskCount = 0;
    private final Context context = DownloadServiceHub.getContext();
    /**
     * Read once at construction; when true, the listener path in handleTaskFailure also advances
     * the attempt time, count and interval.
     */
    private final boolean retryEnabled;

    public static DownloadRetryManager getInstance() {
        if (instance == null) {
            synchronized (DownloadRetryManager.class) {
                if (instance == null) {
                    instance = new DownloadRetryManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers for network changes, reads the flag, then joins foreground detection, so both
     * kinds of sweep source are wired from the first use of the singleton.
     */
    private DownloadRetryManager() {
        registerNetworkCallback();
        retryEnabled = IoUtils.isRetryEnabled();
        ForegroundDetector.getInstance().addListener(this);
    }

    public static void setRetryListener(RetryListener listener) {
        retryListener = listener;
    }

    private void registerNetworkCallback() {
        // Registration happens only when this global setting equals 1; with the default 0 no
        // network callback exists and network recovery triggers nothing.
        if (DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{53870, 27, 29, 11, 49, 0, 11, 26, 25,
                1, 28, 5, 49, 13, 15, 2, 2, 12, 15, 13, 5}), 0) != 1)
            return;
        // Runs on the CPU executor so the system-service lookup and registration stay off the
        // calling thread.
        DownloadServiceHub.getCpuExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (context == null) {
                        return;
                    }
                    // The NetworkCallback API needs API level 21; on older devices nothing is
                    // registered and only foreground, background and explicit triggers start
                    // sweeps.
                    if (Build.VERSION.SDK_INT >= 21) {
                        Context applicationContext = context.getApplicationContext();
                        String str = decrypt_string.decrypt(new int[]{3305, 138, 134, 135, 135, 140, 138, 157, 128,
                                159, 128, 157, 144});
                        connectivityManager = (ConnectivityManager) applicationContext.getSystemService(str);
                        // An empty NetworkRequest matches any network, so every onAvailable posts
                        // a forced sweep with source 1.
                        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                            @Override
                            public void onAvailable(Network network) {
                                DownloadLogger.debug(decrypt_string.decrypt(new int[]{54083, 17, 38, 55, 49, 58, 16,
                                        32, 43, 38, 39, 54, 47, 38, 49}),
                                        decrypt_string.decrypt(new int[]{57112, 118, 125, 108, 111, 119, 106, 115, 56,
                                        119, 118, 89, 110, 121, 113, 116, 121, 122, 116, 125, 34, 56}));
                                sendRetryMessage(1, true);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Coalesces sweep requests: a non-forced request within 10 s of the last accepted one is
     * dropped, e.g. after one accepted at t=0 a request at t=6000 is ignored and one at t=10000
     * goes through; forced requests always pass and reset the clock.
     */
    private void sendRetryMessage(int source, boolean force) {
        // With no active task there is nothing to sweep, so no message is posted.
        if (pendingTaskCount <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        boolean skip;
        synchronized (this) {
            skip = !force && (now - lastRetryTime) < 10000L;
            if (!skip) {
                lastRetryTime = now;
            }
        }
        if (skip) {
            return;
        }
        DownloadLogger.info(decrypt_string.decrypt(new int[]{32532, 70, 113, 96, 102, 109, 71, 119, 124, 113, 112, 97,
                120, 113, 102}),
                decrypt_string.decrypt(new int[]{51894, 197, 213, 222, 211, 210, 195, 218, 211, 247, 218, 218, 226, 215,
                197, 221, 228, 211, 194, 196, 207, 154, 150, 218, 211, 192, 211, 218, 150, 139, 150, 237}) + source
                + decrypt_string.decrypt(new int[]{31428, 153, 232, 228, 162, 171, 182, 167, 161, 228, 249, 228, 159})
                + force + decrypt_string.decrypt(new int[]{47275, 246}));
        // A forced request replaces any sweep still waiting, so the 2 s delay restarts and only
        // one sweep, carrying the forced flag, runs.
        if (force) {
            handler.removeMessages(MSG_ALL_RETRY);
        }
        Message msg = Message.obtain();
        msg.what = MSG_ALL_RETRY;
        msg.arg1 = source;
        msg.arg2 = force ? 1 : 0;
        // The 2 s delay lets bursts of events, such as several network callbacks, collapse into
        // one sweep.
        handler.sendMessageDelayed(msg, 2000L);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_ALL_RETRY) {
            // arg1 carries the source code and arg2 the force flag as 1 or 0, as packed by
            // sendRetryMessage.
            retryAllDueTasks(msg.arg1, msg.arg2 == 1);
        } else {
            // 单任务延迟重试消息：msg.what 即 downloadId
            DownloadLogger.info(decrypt_string.decrypt(new int[]{53479, 181, 130, 147, 149, 158, 180, 132, 143, 130,
                    131, 146, 139, 130, 149}),
                    decrypt_string.decrypt(new int[]{14322, 154, 147, 156, 150, 158, 151, 191, 151, 129, 129, 147, 149,
                    151, 222, 210, 150, 157, 161, 145, 154, 151, 150, 135, 158, 151, 128, 160, 151, 134, 128, 139, 222,
                    210, 155, 150, 210, 207, 210}) + msg.what);
            // Posted by handleTaskFailure with what set to the download id and delayed by the
            // task's current interval.
            retryTask(msg.what);
        }
        return true;
    }

    private void retryAllDueTasks(final int source, final boolean force) {
        DownloadServiceHub.getCpuExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (pendingTaskCount <= 0) {
                        return;
                    }
                    // A sweep with no connection ends here without touching any state, so tasks
                    // stay active for the next trigger.
                    int networkType = getNetworkType();
                    if (networkType == 0) {
                        return;
                    }
                    DownloadLogger.info(decrypt_string.decrypt(new int[]{9303, 5, 50, 35, 37, 46, 4, 52, 63, 50, 51,
                            34, 59, 50, 37}),
                            decrypt_string.decrypt(new int[]{22863, 43, 32, 28, 44, 39, 42, 43, 58, 35, 42, 14, 35, 35,
                            27, 46, 60, 36, 29, 42, 59, 61, 54, 117, 111, 34, 24, 46, 38, 59, 38, 33, 40, 29, 42, 59,
                            61, 54, 27, 46, 60, 36, 60, 12, 32, 58, 33, 59, 111, 114, 111}) + pendingTaskCount);
                    long now = System.currentTimeMillis();
                    List<RetryTaskState> dueTasks = new ArrayList<>();
                    // Due states are only collected under the lock; doRetryTask runs after the
                    // lock is released because it takes the same lock itself and may do slow work.
                    synchronized (taskStates) {
                        for (int i = 0; i < taskStates.size(); i++) {
                            RetryTaskState state = taskStates.valueAt(i);
                            if (state == null) {
                                continue;
                            }
                            // 到期判定由 state 自身负责
                            if (state.shouldRetry(now, source, networkType, force)) {
                                // 强制重试时重置间隔
                                if (force) {
                                    // A forced sweep puts the task back on its base interval, so
                                    // the next per-id delay starts from the shortest value again.
                                    state.resetInterval();
                                }
                                dueTasks.add(state);
                            }
                        }
                    }
                    if (!dueTasks.isEmpty()) {
                        for (RetryTaskState state : dueTasks) {
                            // targeted is false here, so a sweep attempt does not grow the task's
                            // interval.
                            doRetryTask(state.taskId, networkType, false);
                        }
                    }
                } catch (Exception e) {
                    // 异常直接忽略
                }
            }
        });
    }

    /**
     * Public entry for a single task, also reached from handleMessage; targeted is true, so each
     * attempt that gets past the status checks in doRetryTask grows the interval.
     */
    public void retryTask(final int downloadId) {
        DownloadServiceHub.getCpuExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    doRetryTask(downloadId, getNetworkType(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 真正执行一次重试的入口。
     */
    private void doRetryTask(int downloadId, int sourceNetworkType, boolean targeted) {
        if (context == null) {
            return;
        }
        RetryTaskState state;
        synchronized (taskStates) {
            state = taskStates.get(downloadId);
            if (state == null) {
                return;
            }
            // The state leaves the active pool at the start of every attempt, and
            // handleTaskFailure puts it back if the download fails again. The count is clamped at
            // zero so an unmatched decrement cannot push it negative.
            if (state.active) {
                state.active = false;
                pendingTaskCount--;
                if (pendingTaskCount < 0) {
                    pendingTaskCount = 0;
                }
            }
        }
        DownloadLogger.info(decrypt_string.decrypt(new int[]{5045, 231, 208, 193, 199, 204, 230, 214, 221, 208, 209,
                192, 217, 208, 199}),
                decrypt_string.decrypt(new int[]{6002, 22, 29, 33, 17, 26, 23, 22, 7, 30, 23, 0, 32, 23, 6, 0, 11, 59,
                28, 33, 7, 16, 38, 26, 0, 23, 19, 22, 72, 82, 22, 29, 5, 28, 30, 29, 19, 22, 59, 22, 82, 79, 82})
                + downloadId + decrypt_string.decrypt(new int[]{42791, 11, 7, 85, 66, 83, 85, 94, 100, 72, 82, 73, 83,
                7, 26, 7}) + state.retryCount
                + decrypt_string.decrypt(new int[]{24476, 176, 188, 241, 203, 253, 245, 232, 245, 242, 251, 206, 249,
                232, 238, 229, 200, 253, 239, 247, 239, 223, 243, 233, 242, 232, 188, 161, 188}) + pendingTaskCount);
        DownloadInfo info = Downloader.getInstance(this.context).getDownloadInfo(downloadId);
        // A download no longer known to the Downloader has nothing to retry, so its state is
        // dropped.
        if (info == null) {
            removeTaskState(downloadId);
            return;
        }
        DownloadLogger.verbose(decrypt_string.decrypt(new int[]{65338, 104, 95, 78, 72, 67, 105, 89, 82, 95, 94, 79,
                86, 95, 72}),
                decrypt_string.decrypt(new int[]{11331, 39, 44, 16, 32, 43, 38, 39, 54, 47, 38, 49, 17, 38, 55, 49, 58,
                10, 45, 16, 54, 33, 23, 43, 49, 38, 34, 39, 119631, 42, 39, 121}) + downloadId);
        int status = info.getRealStatus();
        // These two statuses end retrying for the task and drop its state.
        if (status == -3 || status == -4) {
            removeTaskState(downloadId);
            return;
        }
        // Status -5, or -2 with reserve-on-wifi set, is handed to the download cache to resume.
        // For -2 the reserve-wifi listener is first told with the values 4 and 3, and the state is
        // removed after the hand-off.
        if (status == -5 || (status == -2 && info.isPauseReserveOnWifi())) {
            if (status == -2) {
                ReserveWifiStatusListener listener = Downloader.getInstance(DownloadServiceHub.getContext()).getReserveWifiStatusListener();
                if (listener != null) {
                    listener.onStatusChanged(info, 4, 3);
                }
            }
            DownloadStore downloadStore = DownloadServiceHub.getDownloadCache();
            if (downloadStore != null) {
                downloadStore.resumeDownloads(Collections.singletonList(info), 3);
            }
            removeTaskState(downloadId);
            return;
        }
        // Only status -1 continues; any other status leaves the state in the map but inactive, so
        // sweeps skip it until handleTaskFailure reactivates it.
        if (status != -1) {
            return;
        }
        boolean canRetry = true;
        // Without a connection the attempt goes on only for tasks whose failures go to the
        // RetryListener; other tasks return here without spending a retry.
        if (sourceNetworkType == 0) {
            canRetry = false;
            if (!state.notifyOnRetry) {
                return;
            }
        }
        // 存储空间不足时，按配置判断是否仍可重试
        BaseException exception = info.getFailedException();
        // For storage errors, shouldRetryDownload compares the temp file size with the needed
        // space and the per-download settings to decide.
        if (canRetry && IoUtils.isStorageError(exception)) {
            canRetry = shouldRetryDownload(info, exception);
        }
        // Counted whether or not the restart happens, so failed checks still move the task toward
        // maxRetryCount.
        state.incrementRetryCount();
        if (canRetry) {
            DownloadLogger.info(decrypt_string.decrypt(new int[]{13225, 251, 204, 221, 219, 208, 250, 202, 193, 204,
                    205, 220, 197, 204, 219}),
                    decrypt_string.decrypt(new int[]{31056, 52, 63, 3, 51, 56, 53, 52, 37, 60, 53, 34, 2, 53, 36, 34,
                    41, 106, 112, 34, 53, 35, 36, 49, 34, 36, 112, 36, 49, 35, 59, 124, 112, 122, 122, 122, 122, 122,
                    122, 112, 57, 52, 112, 109, 112}) + state.taskId);
            state.setLastAttemptTime(System.currentTimeMillis());
            if (targeted) {
                state.increaseInterval();
            }
            // Copies the attempt count into the DownloadInfo before restarting.
            info.setRetryScheduleCount(state.retryCount);
            // Restart is issued only when getStatus also reports -1; the check above used
            // getRealStatus.
            if (info.getStatus() == -1) {
                Downloader.getInstance(this.context).restart(info.getId());
            }
        } else {
            if (targeted) {
                state.increaseInterval();
            }
            // Failure path: handleTaskFailure re-registers the task. For a targeted attempt it
            // schedules the next try with the interval just grown, e.g. 60000 ms becomes 120000 ms
            // with a 60000 ms step.
            handleTaskFailure(info, info.isOnlyWifi() || info.isPauseReserveOnWifi(), sourceNetworkType);
        }
    }

    private boolean isRetryableError(RetryTaskState state, int errorCode) {
        // A task with no parsed code list never qualifies here, so only storage errors, permission
        // errors and reserve-on-wifi pauses can register it.
        if (state.retryErrorCodes == null || state.retryErrorCodes.length == 0) {
            return false;
        }
        for (int code : state.retryErrorCodes) {
            if (code == errorCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * The lookup and the put both happen inside the lock, so concurrent
     * callers end up sharing a single state per id.
     */
    private DownloadRetryManager.RetryTaskState getOrCreateTaskState(int downloadId) {
        RetryTaskState state;
        synchronized (taskStates) {
            state = taskStates.get(downloadId);
            if (state == null) {
                state = createTaskState(downloadId);
            }
            // The put also runs when the state already existed, which stores the same object
            // again.
            taskStates.put(downloadId, state);
        }
        return state;
    }

    private void removeTaskState(int downloadId) {
        synchronized (taskStates) {
            taskStates.remove(downloadId);
        }
    }

    /**
     * Builds a state from per-download settings: one integer becomes requiredNetworkType (default
     * 0), and a JSON config supplies count, base interval, step, notify flag and error codes.
     * Without the config the defaults are 60 retries, a 60 s base and a 60 s step, with no error
     * codes.
     */
    private DownloadRetryManager.RetryTaskState createTaskState(int downloadId) {
        DownloadSettings settings = DownloadSettings.forDownloadId(downloadId);
        int networkLimit = settings.getInt(decrypt_string.decrypt(new int[]{23235, 177, 166, 183, 177, 186, 156, 176,
                160, 171, 166, 167, 182, 175, 166}), 0);
        JSONObject retryConfig = settings.getJSONObject(decrypt_string.decrypt(new int[]{51823, 29, 10, 27, 29, 22, 48,
                28, 12, 7, 10, 11, 26, 3, 10, 48, 12, 0, 1, 9, 6, 8}));
        int maxRetryCount = MAX_RETRY_COUNT;
        int retryInterval = 60;
        int intervalStep = 60;
        boolean notifyOnRetry = false;
        int[] retryErrorCodes = null;
        if (retryConfig != null) {
            maxRetryCount = retryConfig.optInt(decrypt_string.decrypt(new int[]{3496, 197, 201, 208, 247, 203, 199, 221,
                    198, 220}), MAX_RETRY_COUNT);
            retryInterval = retryConfig.optInt(decrypt_string.decrypt(new int[]{26198, 63, 56, 34, 51, 36, 32, 55, 58,
                    9, 37, 51, 53}), 60);
            intervalStep = retryConfig.optInt(decrypt_string.decrypt(new int[]{45174, 31, 24, 2, 19, 4, 0, 23, 26, 41,
                    5, 19, 21, 41, 23, 21, 21, 19, 26, 19, 4, 23, 2, 31, 25, 24}), 60);
            if (Build.VERSION.SDK_INT >= 21) {
                // Notification needs API 21, a listener already set when the state is created, and
                // the config flag equal to 1; otherwise failures are scheduled through the
                // Handler.
                if (retryListener != null && retryConfig.optInt(decrypt_string.decrypt(new int[]{5521, 228, 226, 244,
                        206, 251, 254, 243, 206, 226, 242, 249, 244, 245, 228, 253, 244, 227}), 0) == 1) {
                    notifyOnRetry = true;
                }
            }
            String retryErrorCodesString = retryConfig.optString(decrypt_string.decrypt(new int[]{18723, 66, 79, 79, 76,
                    84, 124, 70, 81, 81, 76, 81, 124, 64, 76, 71, 70}));
            retryErrorCodes = parseIntArray(retryErrorCodesString);
        }
        // Config intervals are in seconds and converted here, e.g. a base of 60 and a step of 30
        // become 60000 ms and 30000 ms before clamping.
        return new RetryTaskState(downloadId, networkLimit, maxRetryCount, retryInterval * 1000, intervalStep * 1000, notifyOnRetry, retryErrorCodes);
    }

    /**
     * 将以分隔符连接的数字字符串解析为 int 数组，解析失败时返回 null。
     */
    private int[] parseIntArray(String str) {
        // Empty or null input yields null, which isRetryableError treats as no codes.
        if (TextUtils.isEmpty(str)) return null;
        try {
            String[] parts = str.split(decrypt_string.decrypt(new int[]{40104, 132}));
            if (parts.length <= 0) return null;
            int[] result = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                // A part that is not a valid integer makes parseInt throw, and the catch turns the
                // whole result into null rather than a partial array.
                result[i] = Integer.parseInt(parts[i]);
            }
            return result;
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public void onForeground() {
        // Foreground and background switches request non-forced sweeps with sources 4 and 3, so
        // they are subject to the 10 s throttle.
        sendRetryMessage(4, false);
    }

    @Override
    public void onBackground() {
        sendRetryMessage(3, false);
    }

    public void triggerRetryNow() {
        // Forced with source 2, so it bypasses the throttle and replaces any pending sweep.
        sendRetryMessage(2, true);
    }

    public void triggerDelayedRetry() {
        // Non-forced with source 5, so it is dropped if another sweep was accepted in the last 10
        // s.
        sendRetryMessage(5, false);
    }

    /**
     * 对 MIME 类型匹配的失败任务登记重试。
     */
    public void handleDownloadInfo(DownloadInfo info) {
        if (info == null) {
            return;
        }
        // Only downloads whose MIME type equals DownloaderConstants.MIME_TYPE are registered; when
        // that constant is empty, none are.
        if (TextUtils.isEmpty(DownloaderConstants.MIME_TYPE) || !DownloaderConstants.MIME_TYPE.equals(info.getMimeType())) {
            return;
        }
        handleTaskFailure(info, info.isOnlyWifi() || info.isPauseReserveOnWifi(), getNetworkType());
    }

    private void handleTaskFailure(DownloadInfo info, boolean onlyWifi, int networkType) {
        BaseException exception = info.getFailedException();
        // A download without a recorded failure exception is not treated as a failure to retry.
        if (exception == null) {
            return;
        }
        RetryTaskState state = getOrCreateTaskState(info.getId());
        // Registration stops once retryCount exceeds maxRetryCount, e.g. with a cap of 60 it ends
        // once 61 attempts are counted.
        if (state.retryCount > state.maxRetryCount) {
            DownloadLogger.warn(decrypt_string.decrypt(new int[]{7792, 34, 21, 4, 2, 9, 35, 19, 24, 21, 20, 5, 28, 21,
                    2}),
                    decrypt_string.decrypt(new int[]{44132, 16, 22, 29, 55, 16, 5, 22, 16, 55, 7, 12, 1, 0, 17, 8, 1,
                    54, 1, 16, 22, 29, 72, 68, 13, 0, 68, 89, 68}) + state.taskId
                    + decrypt_string.decrypt(new int[]{2539, 199, 203, 134, 185, 142, 159, 153, 146, 168, 132, 158, 133,
                    159, 203, 214, 203}) + state.retryCount
                    + decrypt_string.decrypt(new int[]{22078, 18, 30, 83, 95, 70, 125, 81, 75, 80, 74, 30, 3, 30})
                    + state.maxRetryCount);
            return;
        }
        boolean storageError = IoUtils.isStorageError(exception);
        int errorCode = exception.getErrorCode();
        boolean permissionError = IoUtils.isPermissionError(exception);
        // Storage errors, permission errors and pauses reserved for Wi-Fi register regardless of
        // the configured error-code list.
        boolean forcedRetry = storageError || permissionError;
        if (!forcedRetry) {
            forcedRetry = info.statusInPause() && info.isPauseReserveOnWifi();
        }
        if (!forcedRetry) {
            if (!isRetryableError(state, errorCode)) {
                return;
            }
            DownloadLogger.info(decrypt_string.decrypt(new int[]{25839, 189, 138, 155, 157, 150, 188, 140, 135, 138,
                    139, 154, 131, 138, 157}),
                    decrypt_string.decrypt(new int[]{49955, 66, 79, 79, 76, 84, 3, 70, 81, 81, 76, 81, 3, 64, 76, 71,
                    70, 15, 3, 74, 71, 3, 30, 3}) + state.taskId
                    + decrypt_string.decrypt(new int[]{26717, 113, 125, 56, 47, 47, 50, 47, 125, 62, 50, 57, 56, 125,
                    96, 125}) + errorCode);
        }
        // Stored so the sweep picks this task up only when the network type is 2 (Wi-Fi).
        state.wifiOnly = onlyWifi;
        // 登记任务进入"活动"池
        synchronized (taskStates) {
            // The active flag keeps the pending count from rising twice when the same task fails
            // again before being retried.
            if (!state.active) {
                state.active = true;
                pendingTaskCount++;
            }
        }
        // Read before any reset below, so the listener receives the interval in force at the time
        // of the failure.
        int intervalMs = state.getCurrentInterval();
        DownloadLogger.info(decrypt_string.decrypt(new int[]{15802, 232, 223, 206, 200, 195, 233, 217, 210, 223, 222,
                207, 214, 223, 200}),
                decrypt_string.decrypt(new int[]{15038, 202, 204, 199, 237, 202, 223, 204, 202, 237, 221, 214, 219, 218,
                203, 210, 219, 236, 219, 202, 204, 199, 132, 158, 215, 218, 158, 131, 158}) + state.taskId
                + decrypt_string.decrypt(new int[]{39609, 149, 153, 221, 220, 213, 216, 192, 237, 208, 212, 220, 244,
                208, 213, 213, 202, 153, 132, 153}) + intervalMs
                + decrypt_string.decrypt(new int[]{46444, 64, 76, 1, 59, 13, 5, 24, 5, 2, 11, 62, 9, 24, 30, 21, 56, 13,
                31, 7, 31, 76, 81, 76}) + pendingTaskCount);
        if (state.notifyOnRetry) {
            if (networkType == 0) {
                // With no connection the state drops back to its base interval for its next
                // registration.
                state.resetInterval();
            }
            RetryListener listener = retryListener;
            if (listener != null) {
                listener.onRetry(info, intervalMs, onlyWifi, networkType);
            }
            // When retryEnabled, the listener path advances the state itself, since no doRetryTask
            // call counts this attempt.
            if (retryEnabled) {
                state.setLastAttemptTime(System.currentTimeMillis());
                state.incrementRetryCount();
                state.increaseInterval();
            }
        } else {
            if (onlyWifi) {
                // Wi-Fi-only tasks get no timed message; they wait active in the pool for a sweep
                // that finds Wi-Fi.
                return;
            }
            // 移除该任务已有的延迟消息，按当前间隔重新发送
            handler.removeMessages(info.getId());
            handler.sendEmptyMessageDelayed(info.getId(), intervalMs);
        }
    }

    // ================= 网络与配置辅助 =================

    /**
     * 获取当前网络状态
     *
     * @return 0=无网络 / 1=非 WIFI 网络 / 2=WIFI
     */
    private int getNetworkType() {
        try {
            // Fetched lazily here when the network-callback registration did not run or has not
            // finished.
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) this.context
                        .getApplicationContext().getSystemService(
                                decrypt_string.decrypt(new int[]{60542, 29, 17, 16, 16, 27, 29, 10, 23, 8, 23, 10, 7}));
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.isConnected()) {
                    // Any connected non-Wi-Fi type maps to 1; a disconnected network, missing info
                    // or an exception all fall through to 0.
                    return networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
                }
            }
        } catch (Exception e) {
            // 获取失败按无网络处理
        }
        return 0;
    }

    private boolean shouldRetryDownload(DownloadInfo info, BaseException baseException) {
        // Returns true when the temp file is at least as large as the space needed, and otherwise
        // lets two per-download settings decide.
        long bytes = 0;
        try {
            // If the length cannot be read, bytes stays 0 and the zero-byte branch below decides.
            bytes = IoUtils.getFileLength(info.getTempPath());
        } catch (BaseException e) {
            e.printStackTrace();
        }
        // Needed space is the exception's own figure for SpaceNotEnoughException, otherwise the
        // bytes still missing, e.g. 500 MiB total with 200 MiB done needs 300 MiB.
        long required =
                baseException instanceof SpaceNotEnoughException ?
                        ((SpaceNotEnoughException) baseException).getRequiredSpace()
                        : info.getTotalBytes() - info.getCurBytes();
        if (bytes < required) {
            DownloadSettings downloadSettings = DownloadSettings.forDownloadId(info.getId());
            // Below the needed space, a retry is possible only when this setting is 1; with the
            // default 0 the method returns false.
            if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{19480, 107, 104, 121, 123, 125, 71, 126, 113,
                    116, 116, 71, 104, 121, 106, 108, 71, 124, 119, 111, 118, 116, 119, 121, 124}), 0) == 1) {
                if (bytes > 0) {
                    int maxTempSize = downloadSettings.getInt(decrypt_string.decrypt(new int[]{47054, 189, 190, 175,
                            173, 171, 145, 168, 167, 162, 162, 145, 163, 167, 160, 145, 165, 171, 171, 190, 145, 163,
                            172}), 100);
                    // A cap of zero or less skips the release check and allows the retry.
                    if (maxTempSize > 0) {
                        long mbBytes = 1024 * 1024L;
                        // Space the temp file could give up beyond a cap of maxTempSize MiB, e.g.
                        // a 150 MiB file with cap 100 gives 50 MiB and allows the retry, while an
                        // 80 MiB file gives -20 MiB and refuses it.
                        long canRelease = bytes - maxTempSize * mbBytes;
                        String msg = decrypt_string.decrypt(new int[]{33179, 233, 254, 239, 233, 226, 187, 232, 248,
                                243, 254, 255, 238, 247, 254, 161, 187, 250, 237, 250, 242, 247, 250, 249, 247, 254,
                                187, 166, 187}) + IoUtils.formatBytes(bytes)
                                + decrypt_string.decrypt(new int[]{51177, 164, 171, 197, 201, 132, 128, 135, 162, 140,
                                140, 153, 201, 212, 201}) + maxTempSize
                                + decrypt_string.decrypt(new int[]{30146, 143, 128, 238, 226, 161, 163, 172, 134, 173,
                                181, 172, 174, 173, 163, 166, 226, 255, 226}) + IoUtils.formatBytes(canRelease)
                                + decrypt_string.decrypt(new int[]{35110, 107, 100});
                        String tag = decrypt_string.decrypt(new int[]{26850, 176, 135, 150, 144, 155, 177, 129, 138,
                                135, 134, 151, 142, 135, 144});
                        DownloadLogger.info(tag, msg);
                        if (canRelease <= 0) {
                            DownloadLogger.warn(tag, decrypt_string.decrypt(new int[]{53316, 32, 43, 23, 39, 44, 33,
                                    32, 49, 40, 33, 54, 22, 33, 48, 54, 61, 13, 42, 23, 49, 38, 16, 44, 54, 33, 37, 32,
                                    126, 100, 39, 37, 42, 0, 43, 51, 42, 40, 43, 37, 32, 100, 120, 121, 100, 116, 100,
                                    104, 100, 39, 37, 42, 22, 33, 48, 54, 61, 100, 121, 100, 34, 37, 40, 55, 33, 100,
                                    101, 101, 101, 101}));
                            return false;
                        }
                    }
                    return true;
                }
                // With an empty or unreadable temp file, a second setting equal to 1 still allows
                // the retry.
                if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{12517, 129, 138, 146, 139, 137, 138, 132,
                        129, 186, 146, 141, 128, 139, 186, 150, 149, 132, 134, 128, 186, 139, 128, 130, 132, 145, 140,
                        147, 128}), 0) == 1) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * 单个下载任务的重试状态。
     */
    private static class RetryTaskState {
        final int taskId;
        /**
         * Compared in shouldRetry against the sweep's source code: a value of 3 lets sources 1 to
         * 3 through but not 4 or 5.
         */
        final int requiredNetworkType;
        final int maxRetryCount;
        /**
         * Base interval after clamping; shouldRetry measures elapsed time against this value,
         * while timed messages use currentIntervalMs.
         */
        final int retryIntervalMs;
        final int intervalStep;
        final boolean notifyOnRetry;
        /**
         * May be null when the config has no list or the list fails to parse.
         */
        final int[] retryErrorCodes;
        /**
         * Written by handleTaskFailure on each registration from the download's Wi-Fi flags.
         */
        private boolean wifiOnly;
        // 当前生效的重试间隔（ms）。初值 = retryIntervalMs，increaseInterval 时 += intervalStep。
        private int currentIntervalMs;
        // 已重试次数，用于上限判定并写入 downloadInfo 的 retryScheduleCount。
        private int retryCount;
        // 最后一次重试的时间戳。
        private long lastAttemptTime;
        // 是否处于"失败待重试"状态。handleTaskFailure 登记时 true；doRetryTask 清扫时 false。
        private boolean active;

        RetryTaskState(int taskId, int requiredNetworkType, int maxRetryCount,
                       int retryIntervalMs, int intervalStep, boolean notifyOnRetry,
                       int[] retryErrorCodes) {
            this.taskId = taskId;
            this.requiredNetworkType = requiredNetworkType;
            this.maxRetryCount = maxRetryCount;
            // 最低值保护：userConfig 小于某个值的情况下，均按最低值钳制
            this.retryIntervalMs = retryIntervalMs < MIN_INTERVAL_MS ? MIN_INTERVAL_MS : retryIntervalMs;
            this.intervalStep = intervalStep < MIN_INTERVAL_OFFSET_MS ? MIN_INTERVAL_OFFSET_MS : intervalStep;
            this.notifyOnRetry = notifyOnRetry;
            this.retryErrorCodes = retryErrorCodes;
            // The running interval starts at the clamped base, so resetInterval returns it to the
            // same floor-respecting value.
            this.currentIntervalMs = this.retryIntervalMs;
        }

        /**
         * 判断本任务此刻是否到期可重试。
         *
         * <p>到期 = 处于活动状态 && requiredNetworkType >= requestedNetworkType && 未超过总量
         * && (wifiOnly 时需 netType==2) && (force || now - lastAttemptTime >= retryIntervalMs)。</p>
         */
        boolean shouldRetry(long now, int requestedNetworkType, int netType, boolean force) {
            if (!active) {
                DownloadLogger.info(decrypt_string.decrypt(new int[]{17677, 95, 104, 121, 127, 116, 94, 110, 101, 104,
                        105, 120, 97, 104, 127}),
                        decrypt_string.decrypt(new int[]{53636, 231, 229, 234, 214, 225, 240, 246, 253, 190, 164, 233,
                        205, 247, 211, 229, 237, 240, 237, 234, 227, 214, 225, 240, 246, 253, 164, 237, 247, 164, 226,
                        229, 232, 247, 225, 168, 164, 246, 225, 240, 241, 246, 234, 164, 226, 229, 232, 247, 225, 165,
                        165, 165}));
                return false;
            }
            // The value compared here is the source code passed in by the sweep, so the configured
            // limit is checked against sources 1 to 5.
            if (requiredNetworkType < requestedNetworkType) {
                return false;
            }
            // Stops sweeping at maxRetryCount, e.g. with the default 60 a task with 60 counted
            // attempts is no longer due.
            if (retryCount >= maxRetryCount) {
                return false;
            }
            if (wifiOnly && netType != 2) {
                return false;
            }
            // Forced sweeps skip the wait; otherwise, with a base of 60000 ms and the last attempt
            // at t=0, the task becomes due at t=60000.
            return force || now - lastAttemptTime >= retryIntervalMs;
        }

        synchronized void increaseInterval() {
            // Grows linearly without a cap, e.g. a base of 60000 with a step of 60000 gives
            // 120000, then 180000.
            currentIntervalMs += intervalStep;
        }

        synchronized void setLastAttemptTime(long lastAttemptTime) {
            this.lastAttemptTime = lastAttemptTime;
        }

        synchronized void incrementRetryCount() {
            retryCount++;
        }

        void resetInterval() {
            this.currentIntervalMs = this.retryIntervalMs;
        }

        int getCurrentInterval() {
            return currentIntervalMs;
        }
    }

    /**
     * Called instead of a timed message for tasks whose notify flag is set; delayTime is the
     * current interval in ms, and the last argument receives the network type 0, 1 or 2 from
     * getNetworkType.
     */
    public interface RetryListener {
        void onRetry(DownloadInfo info, long delayTime, boolean wifiOnly, int requiredNetworkType);
    }

}
