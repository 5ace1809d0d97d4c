/*
 * Runs a single APK download job. run() takes the shared lock, and performDownload then validates
 * the task, prepares the data directory and target file, reconciles any file and stored state
 * already present, and runs a segmented, retrying download. A failed attempt can be repeated at
 * most once, and only when configuration flag bits allow it. Progress from the download's
 * ProgressListener goes to the notifier, StateStore, the task's fields and the status listener,
 * while a StateStore listener lets outside state changes pause or cancel the running download.
 * Every path ends in reportResult, and completed downloads also pass through finishTask, which
 * writes the final state and saves or deletes the database record.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.ApkConfig;
import com.qq.e.comm.plugin.apkmanager.install.ApkFiles;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.notification.DefaultNotificationIntents;
import com.qq.e.comm.plugin.apkmanager.notification.DownloadNotifier;
import com.qq.e.comm.plugin.apkmanager.notification.NotificationUpdater;
import com.qq.e.comm.plugin.apkmanager.state.ApkPackageUtils;
import com.qq.e.comm.plugin.apkmanager.state.StateListener;
import com.qq.e.comm.plugin.apkmanager.state.StateStore;
import com.qq.e.comm.plugin.apkmanager.validation.DefaultTaskValidator;
import com.qq.e.comm.plugin.apkmanager.validation.TaskValidator;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportEvent;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.report.base.ReportBase;
import com.qq.e.comm.plugin.download.DownloadTask2;
import com.qq.e.comm.plugin.download.ProgressListener;
import com.qq.e.comm.plugin.download.ResultCodes;
import com.qq.e.comm.plugin.download.DownloadClient;
import com.qq.e.comm.plugin.download.retry.RetryPolicy;
import com.qq.e.comm.plugin.download.retry.RetryingTask;
import com.qq.e.comm.plugin.download.SegmentDownloadTask;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsFactory;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.device.NetworkType;
import com.qq.ads.comm.plugin.util.CacheCleaner;
import com.qq.ads.comm.plugin.util.DeviceUtil2;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;

/**
 * A download job that reports status, progress and a final result code to an optional
 * StatusListener; callers set that listener before run() so no callback is missed.
 */
class DownloadRequest implements ApkDownloadJob {

    /**
     * Passed in by the caller and held for the whole of performDownload, so jobs given the same
     * lock run their downloads one at a time.
     */
    private final Lock lock;
    private final Context context;
    /**
     * Built once from the network type read at construction; readValue feeds each segmented task,
     * and its status field is added to the start and speed reports.
     */
    private final EdgeConfigReader reader;
    private final Intent intent;
    private final ApkDownloadTask task;
    private DownloadNotifier notifier;
    /**
     * Registered fresh for each download attempt, removed before being replaced, and removed again
     * in runLocked's finally block, so at most one listener per job is on StateStore.
     */
    private StateListener stateListener;
    private final TaskValidator validator;
    private ApkDownloadJob.StatusListener statusListener;
    /**
     * Read once in the constructor, so a network change during the download does not change the
     * reader or the Wi-Fi/other report ids.
     */
    private NetworkType networkType;
    /**
     * Stays null until getNotifier first runs with a non-empty click URL; applyIcon reads it only
     * once the load has finished.
     */
    private Future<Bitmap> iconFuture;
    /**
     * Zero until the first progress callback stores the total; it is never reset, so the total
     * length is written and the task saved only once per job, even across a retry.
     */
    private long reportedLength = 0;

    public DownloadRequest(final Context context, final ApkDownloadTask task, final Intent intent, final Lock lock) {
        this.context = context;
        this.networkType = PluginRuntime.getInstance().getPrefs().getNetworkType();
        this.reader = new EdgeConfigReader(this.networkType);
        this.validator = new DefaultTaskValidator();
        this.task = task;
        this.intent = intent;
        // initNotifier uses context, task and intent, so it must run after those three fields are
        // assigned.
        this.initNotifier();
        this.lock = lock;
    }

    /**
     * 检查本地 apk 文件与安装状态，并在需要下载时更新任务记录。
     * 文件存在且有效时更新状态；文件无效或已不存在时重置任务进度。
     *
     * @param file 当前 apk 文件的 File 对象
     * @param task 当前下载任务对象
     * @return 可以进入下载流程时返回 0；否则返回对应结果码
     */
    private int handleExistingApk(File file, ApkDownloadTask task) {
        int oldState;
        // State before any cleanup; the branches below use it only to decide whether a missing
        // file contradicts a recorded download.
        oldState = StateStore.getInstance().isInstalled(this.context, task.getFileName());
        SdkLogger.log(decrypt_string.decrypt(new int[]{51454, 157, 150, 155, 157, 149, 222, 159, 142, 149, 222, 141, 138, 159, 138, 139, 141, 196}) + oldState,
                new Object[0]);
        // Three cases: a valid file is kept and marked, an invalid file is deleted and the task
        // reset, and a missing file resets the task only if the state still claims a download.
        if (file.exists()) {
            if (ApkFiles.isValidApk(file, task.getFileName(), context)) {
                // 本地 apk 有效，核对记录的文件长度
                ApkDownloadTask old = ApkTaskDbHelper.getInstance(this.context).getTaskByKey(task.getFileName());
                // Total length stored by an earlier run's first progress callback; 0 when no
                // record exists, which skips the comparison below.
                long lastLength = old == null ? 0 : old.getLong(decrypt_string.decrypt(new int[]{46619, 111, 116, 111, 122, 119, 72, 114, 97, 126}));
                long current = file.length();
                // For example, a recorded length of 1000 against a file of 900 bytes is reported,
                // while a recorded 0 is ignored.
                if (lastLength > 0 && lastLength != current) {
                    ApkReporter.reportTimes(old, lastLength, current);
                }
                SdkLogger.log(decrypt_string.decrypt(new int[]{7763, 50, 35, 56, 115, 54, 43, 58, 32, 39, 115, 50, 61, 55, 115, 37, 50, 63, 58, 55}), new Object[0]);
                // Writes state 8, the same value finishTask writes after a successful download.
                StateStore.getInstance().setState(task.getFileName(), 8);
            } else {
                // apk 文件不可用，删除后重新下载
                file.delete();
                resetTask(task);
            }
        } else {
            // Without a reset, the state would keep claiming a finished download whose file is
            // gone.
            if (ApkPackageUtils.isDownloaded(oldState)) {
                // apk 文件已不存在，重置任务
                resetTask(task);
            }
        }

        int newState;
        // Read again because the branches above may have changed the state; a nonzero return here
        // stops performDownload, which reports the code together with the file.
        newState = StateStore.getInstance().isInstalled(this.context, task.getFileName());
        SdkLogger.log(decrypt_string.decrypt(new int[]{2046, 159, 152, 138, 155, 140, 222, 157, 150, 155, 157, 149, 222, 141, 138, 159, 138, 139, 141, 222, 151, 141, 196}) + newState + decrypt_string.decrypt(new int[]{57446, 70}) + task.getProgress(), new Object[0]);
        if (ApkPackageUtils.isInstalled(newState)) {
            return 7;
        } else if (ApkPackageUtils.isInstalling(newState)) {
            return 8;
        } else if (ApkPackageUtils.isDownloaded(newState)) {
            return 9;
        }

        ApkTaskDbHelper appTaskDbHelper = ApkTaskDbHelper.getInstance(this.context);
        ApkDownloadTask existTask = appTaskDbHelper.getTaskByKey(task.getFileName());
        // A stored record whose md5 differs from the current task means a different package, so
        // its old files are removed before downloading.
        deleteStaleApk(existTask, task, file);

        // State 0 marks a fresh start, such as after resetTask. Progress is cleared, and the start
        // report is 4001005 when an earlier record and downloaded file exist, or 4001001
        // otherwise.
        if (newState == 0) {
            notifyStatusChanged(3);
            SdkLogger.log(decrypt_string.decrypt(new int[]{62333, 15, 24, 14, 24, 9, 93, 25, 18, 10, 19, 17, 18, 28, 25, 93, 9, 28, 14, 22, 93, 13, 15, 18, 26, 15, 24, 14, 14, 93, 28, 19, 25, 93, 9, 18, 9, 28, 17}), new Object[0]);
            task.putInt(decrypt_string.decrypt(new int[]{1928, 248, 250, 231, 239, 250, 237, 251, 251}), 0);
            StateStore.getInstance().resetProgress(task.getFileName());
            if (existTask != null && ApkFiles.hasDownloadedApk(task)) {
                ReportBase.reportResult(4001005, task, 1, 103);
            } else {
                ReportBase.report(4001001, task);
            }
        }

        SdkLogger.log(decrypt_string.decrypt(new int[]{11908, 247, 225, 240, 164, 224, 235, 243, 234, 232, 235, 229, 224, 164, 240, 229, 247, 239, 164, 240, 235, 164, 224, 235, 243, 234, 232, 235, 229, 224, 237, 234, 227}), new Object[0]);
        // State 4 is also the value the progress listener restores when it sees status 128 during
        // a download.
        StateStore.getInstance().setState(task.getFileName(), 4);
        task.setProgress(4);

        // Unlike saveTask, no SQLException is caught here, so a database failure escapes to
        // runLocked and is reported there as code 1.
        if (existTask != null) {
            task.setStatus(existTask.getStatus());
            appTaskDbHelper.saveTask(task);
        } else {
            appTaskDbHelper.insertTask(task);
        }
        return 0;
    }

    private DownloadTask2 createSegmentTask(ApkDownloadTask task, File file) {
        SegmentDownloadTask segmentDownloadTask = new SegmentDownloadTask(task.getUrl(), file, this.reader.readValue(),
                new DownloadClient.Builder().setExecutor(ThreadPools.EXECUTOR).build(), false, ApkConfig.getLevelName());
        // Segments are enabled explicitly, and the RetryingTask wrapper applies a retry policy
        // chosen by the task's ad type beneath the job's own single retry.
        segmentDownloadTask.enableSegments(true);
        return new RetryingTask(segmentDownloadTask, new RetryPolicy(task.getAdType()));
    }

    /**
     * 根据结果码获取对应的提示文字。
     *
     * @param code 下载任务结果码
     * @return 对应提示文字
     */
    private String messageFor(int code) {
        // Checks run in a fixed order, so a code matching several predicates gets the first
        // message; any code matching none gets the last message.
        if (ResultCodes.isPaused(code)) {
            return decrypt_string.decrypt(new int[]{18887, 116249, 76386, 72695, 116247, 118242, 72833, 79510, 79643,
                    112331, 77637, 72091, 67532, 116410, 112331, 80254, 71740, 116254, 120843, 79648, 79658, 112326});
        }
        if (ResultCodes.isInterrupted(code)) {
            return decrypt_string.decrypt(new int[]{3139, 86449, 92865, 89119});
        }
        if (ResultCodes.isCellularPaused(code)) {
            return decrypt_string.decrypt(new int[]{24437, 75902, 119298, 79888, 73764, 74153, 69263, 117403, 116717,
                    70131, 106617, 65694, 68814, 79797, 80016, 73764, 74153, 78870, 65869, 68475, 77772, 118956, 118457,
                    118456, 119968, 68434, 106612});
        }
        if (ResultCodes.isFileError(code)) {
            return decrypt_string.decrypt(new int[]{60944, 111944, 114360, 114033, 106525, 114175, 105272, 101382,
                    93717, 111944, 114360, 103530, 97252, 106525, 91043, 69916, 111099, 114091, 100048, 100853, 111944,
                    114360, 114033, 105638, 101905, 113182, 106153, 90569, 98268, 98269, 91589, 113207, 69905});
        }
        return decrypt_string.decrypt(new int[]{23182, 77201, 117465, 80688, 107906, 70789, 120307, 66495, 120747,
                70664, 107906, 73859, 69248, 76343, 120151, 117570, 117571, 119131, 69289});
    }

    private void initNotifier() {
        this.notifier = new NotificationUpdater(this.context, this.task);
        this.notifier.setActions(new DefaultNotificationIntents(this.intent, this.task, this.context));
    }

    /**
     * 上报下载结果。
     */
    private void reportResult(int code, String message) {
        this.reportResult(code, message, null);
    }

    /**
     * file is null for early failures and the APK file once the file is known; the status listener
     * is read into a local before the null check.
     */
    private void reportResult(int code, String message, File file) {
        ApkReporter.reportInstall(code, message, this.task, file);
        ReportBase.reportResult(code, this.task);
        ApkDownloadJob.StatusListener listener = this.statusListener;
        if (listener != null) {
            listener.onResult(code, message, file);
        }
    }

    private void updateNotification(long current, long total) {
        this.getNotifier().onProgress(current, total);
    }

    /**
     * 执行下载流程。
     * 由 {@link #runLocked} 在加锁后调用：
     * <ol>
     *   <li>校验任务有效性；</li>
     *   <li>准备下载目录与 apk 文件；</li>
     *   <li>初始化分段下载任务并发起下载；</li>
     *   <li>根据下载结果决定重试、上报事件或提示用户；</li>
     *   <li>下载成功后校验文件。</li>
     * </ol>
     * 结束时调用 {@link #reportResult} 上报结果。
     *
     * @param task 待下载的 apk 任务对象
     */
    private void performDownload(ApkDownloadTask task) {
        // Status 1 goes out before validation, so a listener sees the job start even if it is
        // rejected at once.
        this.notifyStatusChanged(1);
        int validateResult = this.validateTask(task);
        String status = decrypt_string.decrypt(new int[]{32650});
        // Validation codes are 2 (cancelled, record deleted) or 3 (not allowed); neither updates
        // the notification.
        if (validateResult != 0) {
            this.reportResult(validateResult, status);
            return;
        }

        // 准备下载目录与 apk 文件
        int prepareDirResult = this.prepareDirectory();
        // Directory codes are 5 for no data directory and 6 for a failed mkdirs, which
        // mapCodeToFlag turns into notification flags 1024 and 2048.
        if (prepareDirResult != 0) {
            this.updateNotificationState(this.mapCodeToFlag(prepareDirResult));
            this.reportResult(prepareDirResult, status);
            return;
        }

        File apkFile = ApkFiles.getApkFile(task);
        if (apkFile == null) {
            this.updateNotificationState(this.mapCodeToFlag(4));
            this.reportResult(4, status);
            return;
        }

        this.notifyStatusChanged(2);

        // A nonzero result here (7, 8 or 9) means no download is needed or possible, and it is
        // reported with the APK file.
        int handleExistingStatus = this.handleExistingApk(apkFile, task);
        SdkLogger.log(decrypt_string.decrypt(new int[]{35427, 0, 11, 6, 0, 8, 67, 2, 19, 8, 67, 5, 10, 15, 6, 67, 17, 6, 16, 22, 15, 23, 89}) + handleExistingStatus, new Object[0]);
        if (handleExistingStatus != 0) {
            this.reportResult(handleExistingStatus, status, apkFile);
            return;
        }

        // 失败时按配置开关最多重试一次
        boolean shouldRetry = false;
        int retryCode = 0;
        DownloadTask2 downloadTask;
        int taskRet;
        int errorCode = 0;
        String taskMsg;
        do {
            this.notifyStatusChanged(4);
            this.startNotifier();
            // Called before every attempt, including the retry, so each attempt starts from a
            // prepared file.
            DrawableUtils.prepareFile(apkFile);

            // Builds a new download task and a new StateStore listener for each attempt, so a
            // pause or cancel reaches the current attempt.
            downloadTask = startDownload(task, apkFile);
            // The start report goes out only on the first attempt, because shouldRetry is true
            // only during the retry.
            if (!shouldRetry) {
                ReportParams2 extra = new ReportParams2().put(decrypt_string.decrypt(new int[]{32465, 181, 176, 165, 176, 227}), this.reader.status);
                ApkReporter.reportWithDetail(
                        task,
                        1100936,
                        downloadTask.getSegmentCount(),
                        this.networkType.getCode(),
                        extra);
            }
            downloadTask.execute();
            // The status flags and error message are read right after execute returns, so this
            // branch logic handles that attempt's final outcome.
            taskRet = downloadTask.getStatusFlags();
            this.reportProgress(downloadTask, task);
            SdkLogger.log(decrypt_string.decrypt(new int[]{26243, 231, 236, 244, 237, 239, 236, 226, 231, 163, 224, 236, 231, 230, 185}) + taskRet +
                    decrypt_string.decrypt(new int[]{53349, 73, 1, 10, 18, 11, 9, 10, 4, 1, 69, 8, 0, 22, 22, 4, 2, 0, 95}) + downloadTask.getErrorMessage(),
                    new Object[0]
            );
            taskMsg = downloadTask.getErrorMessage();
            // Twice the total length is treated as the free space needed; a 50 MB package needs
            // 100 MB available.
            long requiredLen = downloadTask.getTotalLength() * 2L;

            if (taskRet == 0) {
                notifyStatusChanged(6);

                // 下载完成后的文件处理
                boolean isVivoPlugin = DrawableUtils.checkDownloadedFile(task, downloadTask, apkFile);
                Pair<Integer, String> verifyResult = ApkFiles.verifyApk(apkFile, task.getFileName(), this.context);
                // Code 0 means the file verified; the icon is attached and both the retry flag and
                // error code are cleared.
                if (verifyResult.first == 0) {
                    applyIcon();
                    shouldRetry = false;
                    errorCode = 0;
                } else {
                    // A file that fails verification is deleted so that neither a retry nor a
                    // later run reuses it.
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    // Retries only if this is not already the retry and the config flags share a
                    // bit with the verify code; flags 0x06 retry code 2 (0x06 & 2 = 2) but not
                    // code 8 (0x06 & 8 = 0).
                    shouldRetry = !shouldRetry && (readConfigFlags() & verifyResult.first) > 0;
                    // taskRet 8 makes finishTask delete the database record, so the next run
                    // starts without the bad file's record.
                    taskRet = 8;
                    String separator = decrypt_string.decrypt(new int[]{50748, 7});
                    taskMsg = decrypt_string.decrypt(new int[]{34077, 126, 114, 121, 120, 32}) + String.valueOf(verifyResult.first) +
                            separator + verifyResult.second + separator + downloadTask.getContentType();
                    if (isVivoPlugin) {
                        ApkReporter.reportTaskEvent(task, verifyResult.first, taskMsg);
                    }
                    errorCode = 12;
                }
            } else if (ResultCodes.isCellularPaused(taskRet)) {
                // A pause for cellular data ends with code 11 and no retry.
                errorCode = 11;
                shouldRetry = false;
            } else if (!ResultCodes.isInterrupted(taskRet)) {
                boolean spaceShort = false;
                if (ResultCodes.isFileError(taskRet)) {
                    // 磁盘空间不足判断
                    long available = DeviceUtil2.getAvailableExternalStorageSize();
                    // Space is short only for file errors when the needed space exceeds free
                    // external storage; other file errors fall through to the generic path below.
                    if (requiredLen > available) {
                        CacheCleaner cleaner = new CacheCleaner();
                        long cacheSize = cleaner.getCacheSize();
                        // Trims the cache and retries only when free space plus cache covers the
                        // need and bit 0x10 is set. For example, need 100, free 60, cache 50 gives
                        // 110 > 100, so it retries.
                        if (!shouldRetry && cacheSize + available > requiredLen && (readConfigFlags() & 0x10) > 0) {
                            cleaner.trimCache(requiredLen);
                            shouldRetry = true;
                        } else {
                            shouldRetry = false;
                        }
                        String separator = decrypt_string.decrypt(new int[]{46555, 251});
                        taskMsg = taskMsg + decrypt_string.decrypt(new int[]{44594, 105, 128789, 127549, 123347, 118365, 8}) + downloadTask.getTotalLength() +
                                separator + available + separator + cacheSize +
                                decrypt_string.decrypt(new int[]{14995, 206});
                        // Code 14 with spaceShort set keeps the generic retry rule below from
                        // overwriting this outcome.
                        errorCode = 14;
                        spaceShort = true;
                    }
                }
                if (!spaceShort) {
                    // Non-space failures retry only on the first attempt, only for retryable
                    // codes, and only when bit 0x20 is set, with error code 10.
                    shouldRetry = !shouldRetry && ResultCodes.isRetryable(taskRet) && (readConfigFlags() & 0x20) > 0;
                    errorCode = 10;
                }
            } else {
                // An interrupted download ends with code 13 and no retry.
                errorCode = 13;
                shouldRetry = false;
            }

            if (shouldRetry) {
                // Set only when a retry is scheduled, so a nonzero retryCode after the loop means
                // a second attempt was made.
                retryCode = errorCode;
            }
        } while (shouldRetry);
        this.notifyStatusChanged(7);

        if (retryCode != 0) {
            // Sends the code that triggered the retry together with the retry's own outcome and
            // byte count.
            ApkReporter.reportDownloadEvent(task, errorCode, retryCode, taskMsg, downloadTask.getDownloadedBytes());
        }
        if (errorCode != 0) {
            // On failure, the task description is formatted from the last status flags and
            // message, and this is what finishTask stores.
            task.setDescription(String.format(decrypt_string.decrypt(new int[]{22155, 208, 174, 239, 214, 174, 248}), taskRet, taskMsg));
            ApkReporter.reportTaskDetail(task, taskRet, errorCode, taskMsg, downloadTask.getDownloadedBytes());
        }

        // 更新通知状态
        this.updateNotificationState(taskRet);
        // The state and database record are updated before the final report, so listeners reacting
        // to the result see the stored outcome.
        this.finishTask(task, taskRet);

        // errorCode is 0 on success; otherwise it is one of 10 to 14 from the last attempt.
        this.reportResult(errorCode, taskMsg, apkFile);
    }

    /**
     * 结束任务。
     */
    private void finishTask(ApkDownloadTask task, int taskRet) {
        int newState;
        // Maps outcomes to states: success to 8, pause or interrupt to 32, cancel to 64, and any
        // other failure to 16.
        if (taskRet == 0) {
            newState = 8;
        } else if (ResultCodes.isPaused(taskRet) || ResultCodes.isInterrupted(taskRet)) {
            newState = 32;
        } else if (ResultCodes.isCanceled(taskRet)) {
            newState = 64;
        } else {
            newState = 16;
        }
        StateStore.getInstance().setState(task.getFileName(), newState);
        task.setProgress(newState);
        // taskRet 8 is what the verification-failure path assigns, and only it deletes the record;
        // every other outcome saves the task.
        if (taskRet == 8) {
            ApkTaskDbHelper.getInstance(this.context).deleteTask(task);
        } else {
            ApkTaskDbHelper.getInstance(this.context).saveTask(task);
        }
    }

    /**
     * 若数据库中存在旧记录且 md5 不匹配，则删除旧文件。
     */
    private void deleteStaleApk(ApkDownloadTask existTask, ApkDownloadTask task, File file) {
        if (existTask == null) {
            return;
        }
        // Both md5 values are normalized before comparing, so only a real mismatch deletes files,
        // and a missing stored record never does.
        if (TextUtils.equals(StringUtil.normalize(existTask.getMd5()), StringUtil.normalize(task.getMd5()))) {
            return;
        }
        ApkFiles.deleteApkFiles(task);
    }

    /**
     * 下载成功后上报下载速度。
     */
    private void reportProgress(DownloadTask2 downloadTask, ApkDownloadTask task) {
        // Reports only after a successful download with nonzero bytes and elapsed time, which also
        // keeps the division below from dividing by zero.
        if (downloadTask.getStatusFlags() == 0 &&
                downloadTask.getDownloadedBytes() != 0 && downloadTask.getElapsedMillis() != 0) {
            ReportEvent event = new ReportEvent(10000001);
            int network;
            // Speed in KB/s: 2,048,000 bytes in 1000 ms gives 2,048,000 × 1000 / (1000 × 1024) =
            // 2000. The long arithmetic avoids int overflow.
            network = (int) (downloadTask.getDownloadedBytes() * 1000L / (downloadTask.getElapsedMillis() * 1024L));
            event.setCode(network);
            event.setParams(ReportParams.from(task.getAdInfo()));
            event.setTimes(downloadTask.getSegmentCount());
            EdgeAnalyticsManager.getInstance().forwardEvent(event, false);
            EdgeAnalyticsManager.getInstance().submitRequest(EdgeAnalyticsFactory.createDefaultConfig());

            ReportParams2 params = new ReportParams2();
            params.put(decrypt_string.decrypt(new int[]{2153, 13, 8, 29, 8, 91}), this.reader.status);
            params.put(decrypt_string.decrypt(new int[]{44417, 229, 224, 245, 224}), network);
            if (downloadTask.getReportParams() != null) {
                params.put(decrypt_string.decrypt(new int[]{27801, 244, 234, 254}), downloadTask.getReportParams().toString());
            }
            ApkReporter.reportWithDetail(
                    task,
                    1100935,
                    downloadTask.getSegmentCount(),
                    this.networkType.getCode(),
                    params);

            // The report id is chosen by whether the network captured at construction is Wi-Fi.
            ParamsBuilder builder = new ParamsBuilder(this.networkType.equals(NetworkType.WIFI) ?
                    2130103 : 2130104);
            builder.putLongValue((long) network).putIntValue(downloadTask.getSegmentCount());
            ReportManager.report(builder);
        }
    }

    /**
     * 将错误结果码映射为通知状态标志。
     */
    private int mapCodeToFlag(int code) {
        // Only the preparation codes 4, 5 and 6 have notification flags; any other code maps to 0.
        switch (code) {
            case 4:
                return 4096;
            case 5:
                return 1024;
            case 6:
                return 2048;
            default:
                return 0;
        }
    }

    /**
     * 获取通知对象。
     * 首次调用时若有图标地址，则异步加载图标，下载成功后由 {@link #applyIcon()} 写回任务。
     *
     * @return 通知对象
     */
    private DownloadNotifier getNotifier() {
        // Starts the icon load at most once, on first notifier access with a non-empty click URL,
        // and hands the future to the notifier.
        if (iconFuture == null && !TextUtils.isEmpty(this.task.getClickUrl())) {
            this.iconFuture = ThreadPools.EXECUTOR.submit(new BitmapLoader(this.task.getClickUrl()));
            notifier.setIconFuture(this.iconFuture);
        }
        return this.notifier;
    }

    /**
     * 开始下载 apk。
     * 构造分段下载任务并注册两条监听：
     * <ul>
     *   <li>{@link StateStore} 状态变化监听（暂停与取消）；</li>
     *   <li>下载进度监听（更新通知、进度与任务记录）。</li>
     * </ul>
     *
     * @param task 当前下载任务
     * @param file 目标 apk 文件
     * @return 下载任务对象
     */
    private DownloadTask2 startDownload(final ApkDownloadTask task, File file) {
        final String taskKey = task.getFileName();
        final DownloadTask2 downloadTask = createSegmentTask(task, file);

        // Removes the previous attempt's listener so that a retry does not leave two listeners on
        // the same key.
        if (null != this.stateListener) {
            StateStore.getInstance().removeListener(taskKey, this.stateListener);
        }
        this.stateListener = new StateListener() {
            @Override
            public void onStateChanged(String key, int state, int progress, long fileSize) {
                // StateStore state changes for this task's file name control the running download:
                // 32 pauses it and 64 cancels it.
                if (!TextUtils.isEmpty(taskKey) && taskKey.equals(key)) {
                    if (state == 32) {
                        downloadTask.pause();
                    } else if (state == 64) {
                        downloadTask.cancel();
                    }
                }
            }
        };
        StateStore.getInstance().addListener(taskKey, this.stateListener);

        // 注册下载进度监听
        downloadTask.setProgressListener(new ProgressListener() {
            @Override
            public void onProgress(long current, long total) {
                updateNotification(current, total);
                // Percent of total, using long math before the cast; 30 of 120 gives 25, and an
                // unknown total (0 or less) gives 0.
                int progress = total <= 0 ? 0 : (int) (current * 100 / total);
                // Status 128 seen during a download is moved back to state 4, the downloading
                // state set in handleExistingApk.
                if (StateStore.getInstance().getStatus(context, taskKey, false) == 128) {
                    StateStore.getInstance().setState(task.getFileName(), 4);
                }
                StateStore.getInstance().setProgress(task.getFileName(), progress, total);
                task.putInt(decrypt_string.decrypt(new int[]{57626, 106, 104, 117, 125, 104, 127, 105, 105}), progress);

                // Only the first callback stores the total length and saves the task; later
                // callbacks update progress only.
                if (reportedLength == 0) {
                    reportedLength = total;
                    task.putLong(decrypt_string.decrypt(new int[]{9337, 13, 22, 13, 24, 21, 42, 16, 3, 28}), total);
                    saveTask(task);
                }

                notifyProgress(current, total);
            }
        });
        return downloadTask;
    }

    /**
     * Forwards the two values in the order received; the progress listener passes current bytes
     * first and total second.
     */
    private void notifyProgress(long totalLen, long progress) {
        ApkDownloadJob.StatusListener listener = this.statusListener;
        if (null != listener) {
            listener.onProgress(totalLen, progress);
        }
    }

    private void runLocked(ApkDownloadTask task) {
        String guardMethodName = decrypt_string.decrypt(new int[]{19982, 106, 97, 121, 96, 98, 97, 111, 106, 46, 125, 122, 97, 126});
        boolean locked = false;
        try {
            // If the wait is interrupted, the catch reports code 1 and locked stays false, so no
            // unlock is attempted.
            this.lock.lockInterruptibly();
            locked = true;
            String str = decrypt_string.decrypt(new int[]{8811, 15, 4, 28, 5, 7, 4, 10, 15, 75, 24, 31, 10, 25, 31});
            Object[] objArr = new Object[0];
            SdkLogger.log(str, objArr);
            ApkReporter.reportStatus(1100902, this.task);
            performDownload(task);
        } catch (Throwable e) {
            reportResult(1, e.getMessage());
        } finally {
            Object[] objArr2 = new Object[0];
            SdkLogger.log(guardMethodName, objArr2);
            // Removes the last attempt's listener on every exit path, so StateStore keeps no
            // reference to this job.
            if (null != this.stateListener) {
                StateStore.getInstance().removeListener(task.getFileName(), this.stateListener);
                this.stateListener = null;
            }
            if (locked) {
                this.lock.unlock();
            }
        }
    }

    private int readConfigFlags() {
        // Bit flags with a default of 0, which disables every retry. Bit 0x10 allows cache
        // trimming, bit 0x20 allows generic retries, and other bits are matched against verify
        // codes.
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{54103, 54, 62, 37, 58, 36, 33}), 0);
    }

    /**
     * 设置通知消息。
     */
    private void updateNotificationState(int statusCode) {
        // Cancelled downloads get no notification update; paused or interrupted ones get progress
        // text, and all other failures get a final message.
        if (statusCode == 0) {
            this.getNotifier().onComplete();
        } else if (!ResultCodes.isCanceled(statusCode)) {
            if (ResultCodes.isInterrupted(statusCode) || ResultCodes.isPaused(statusCode)) {
                this.getNotifier().onProgressText(this.messageFor(statusCode));
            } else {
                this.getNotifier().onFinish(this.messageFor(statusCode));
            }
        }
    }

    /**
     * 保存任务。
     */
    private void saveTask(ApkDownloadTask task) {
        try {
            ApkTaskDbHelper appTaskDbHelper = ApkTaskDbHelper.getInstance(this.context);
            ApkDownloadTask existTask = appTaskDbHelper.getTaskByKey(task.getFileName());
            if (existTask != null) {
                // Keeps the stored status when overwriting, and ignores a database failure so a
                // progress callback cannot end the download.
                task.setStatus(existTask.getStatus());
                appTaskDbHelper.saveTask(task);
            } else {
                appTaskDbHelper.insertTask(task);
            }
        } catch (SQLException e) {
            // 忽略数据库异常
        }
    }

    /**
     * 校验任务合法性，仅对设置了标志的任务生效。
     * 不合法则返回对应错误码并不会下载。
     *
     * @param task 待校验任务
     * @return 校验结果码，0 表示通过
     */
    private int validateTask(ApkDownloadTask task) {
        // Tasks without the flag skip both checks and always pass.
        if (!task.isFlagSet()) {
            return 0;
        }
        if (validator.shouldCancel(task)) {
            // 取消下载并删除任务记录
            deleteTaskRecord(task);
            return 2;
        }
        if (!validator.isAllowed(task)) {
            return 3;
        }
        return 0;
    }

    private void startNotifier() {
        this.getNotifier().start();
    }

    private void notifyStatusChanged(int status) {
        ApkDownloadJob.StatusListener listener = this.statusListener;
        if (null != listener) {
            listener.onStatusChanged(status);
        }
    }

    /**
     * 准备下载目录。
     *
     * @return 状态码，0 表示成功
     */
    private int prepareDirectory() {
        java.io.File dir = FileUtils2.getDataDir();
        if (dir == null)  {
            return 5;
        }
        // An existing directory passes; a missing one must be created, or the code is 6.
        if (!dir.exists() && !dir.mkdirs()) {
            // 文件夹创建失败
            return 6;
        }
        return 0;
    }

    /**
     * 删除任务记录。
     */
    private void deleteTaskRecord(ApkDownloadTask task) {
        try {
            ApkTaskDbHelper.getInstance(this.context).deleteTask(task);
        } catch (SQLException e) {
            // 忽略数据库异常
        }
    }

    private void applyIcon() {
        // Uses the icon only if loading has already finished, so a successful download never waits
        // on it; a failed load leaves the task unchanged.
        Future<Bitmap> future = this.iconFuture;
        if (future != null && future.isDone()) {
            try {
                task.setIcon(this.iconFuture.get());
            } catch (Exception ignored) {
                // 图标加载失败时忽略
            }
        }
    }

    /**
     * 重置任务。
     */
    private void resetTask(ApkDownloadTask task) {
        task.putInt(decrypt_string.decrypt(new int[]{6689, 81, 83, 78, 70, 83, 68, 82, 82}), 0);
        StateStore.getInstance().setProgress(task.getFileName(), 0, 0L);
        // State 0 is what handleExistingApk then treats as a fresh start, clearing progress and
        // sending the start report.
        StateStore.getInstance().setState(task.getFileName(), 0);
        SdkLogger.log(decrypt_string.decrypt(new int[]{55390, 44, 59, 45, 59, 42, 126, 46, 44, 49, 57, 44, 59, 45, 45}), new Object[0]);
    }

    @Override
    public void setStatusListener(ApkDownloadJob.StatusListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void run() {
        // Called on the job's thread; everything runs under the shared lock, and results arrive
        // only through the status listener.
        this.runLocked(this.task);
    }
}
