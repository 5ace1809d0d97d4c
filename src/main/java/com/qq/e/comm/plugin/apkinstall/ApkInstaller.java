/*
 * Picks one completed APK download to offer to an IGDTApkListener, and later starts the install of
 * the offer the listener hands back. load passes a data-store switch and the rate limiter first.
 * It then either checks a single task or filters many and picks the oldest one not yet offered.
 * The chosen task is marked ready, persisted, timestamped in PrefsStore and reported before
 * onApkLoad is sent. install recovers the task from the returned ApkInfo, checks its file and how
 * much time has passed, and then calls ApkTaskUtil.downloadApk. All listener callbacks go through
 * DelayedTasks.post rather than being called directly.
 */
package com.qq.e.comm.plugin.apkinstall;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.ads.dfa.GDTApk;
import com.qq.e.ads.dfa.IGDTApkListener;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadManager;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.install.ApkFiles;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.report.base.ReportBase;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.PrefsStore;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;

import java.util.Iterator;
import java.util.List;

class ApkInstaller {

    private SdkLogger.LogTag logCallback = null;
    private Context context;

    public ApkInstaller() {
        // The app context is used for the APK validity checks in load. The Context passed to
        // install is only null-checked.
        this.context = PluginRuntime.getInstance().getAppContext();
    }

    /**
     * Does nothing when the listener is null. Otherwise it hands an AdError with the given code
     * and message to DelayedTasks.post.
     */
    private void notifyError(IGDTApkListener iGDTApkListener, int code, String message) {
        if (iGDTApkListener != null) {
            DelayedTasks.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    iGDTApkListener.onError(new AdError(code, message));
                }
            });
        }
    }

    /**
     * Unlike notifyError, this checks the listener for null inside the posted Runnable, so the
     * Runnable is posted either way.
     */
    private void notifyLoaded(final IGDTApkListener iGDTApkListener, final ApkInfo apkInfo) {
        DelayedTasks.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (iGDTApkListener != null) {
                    iGDTApkListener.onApkLoad(apkInfo);
                }
            }
        });
    }

    public void install(final Context context, GDTApk gDTApk, IGDTApkListener iGDTApkListener) {
        // If any argument is null, the error is only logged and no listener callback is made,
        // because the listener itself may be the missing value.
        if (context == null || gDTApk == null || iGDTApkListener == null) {
            GDTLogger.e(decrypt_string.decrypt(new int[]{27787, 74667, 81390, 81737, 68091, 74417, 171, 229, 254, 231, 231}));
            return;
        }
        ApkDownloadTask task = gDTApk instanceof ApkInfo ? ((ApkInfo) gDTApk).getTask() : null;
        if (task == null) {
            GDTLogger.e(decrypt_string.decrypt(new int[]{33518, 118222, 119691, 128106, 206, 169, 170, 186, 175, 158, 133, 206, 117972, 206, 128, 155, 130, 130}));
            return;
        }
        // The report is sent as soon as a task is found, before the file check, so it also counts
        // attempts that fail later.
        ReportManager.report(100422, new ReportParams().setPackageName(task.getPackageName()), Integer.valueOf(1));
        if (!ApkFiles.apkFileExists(task)) {
            notifyError(iGDTApkListener, 5043, decrypt_string.decrypt(new int[]{52143, 83884, 114311, 102438, 82794, 105927, 110169, 79011, 238, 223, 196, 143, 110120, 99673, 99746, 102647, 105607}));
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // If PrefsStore holds no value, the default is the current time and elapsed is about 0, so
        // the check passes. With the default threshold of 43200000 ms (12 h), a stored time 13 h
        // old gives an elapsed value of at least 43200000, and error 5042 is sent instead of
        // starting the download.
        if (ApkTaskUtil.reportAndCheckTimeout(PrefsStore.getLong(decrypt_string.decrypt(new int[]{41638, 194, 201, 209, 200, 202, 201, 199, 194, 195, 194, 249, 200, 201, 210, 249, 207, 200, 213, 210, 199, 202, 202, 195, 194, 249, 199, 214, 205}), currentTimeMillis), System.currentTimeMillis(), task)) {
            notifyError(iGDTApkListener, 5042, decrypt_string.decrypt(new int[]{26867, 68438, 80656, 124144, 73179, 68869, 130311, 130311, 130663, 124724, 130444, 210}));
        } else {
            // The stage is recorded on the shared ReportBase entry for this file before the
            // download is started.
            ReportBase.get(task.getFileName()).stage = 5;
            ApkTaskUtil.downloadApk(task);
        }
    }

    public void load(IGDTApkListener iGDTApkListener) {
        // The checks run in a fixed order: the data-store switch (default 0, which means off,
        // error 5045), then the rate limiter (error 5041), then task selection.
        if (PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{9430, 183, 166, 189, 137, 178, 185, 161, 184, 186, 185, 183, 178, 179, 178, 137, 162, 183, 165, 189}), 0) == 0) {
            notifyError(iGDTApkListener, 5045, decrypt_string.decrypt(new int[]{62714, 104287, 108313, 108133, 95239, 103376, 109562, 106709}));
        } else if (ApkTaskUtil.isRateLimited()) {
            notifyError(iGDTApkListener, 5041, decrypt_string.decrypt(new int[]{61761, 97602, 99433, 103140, 107170, 100012, 103607, 91317, 106692, 97926, 114639, 92624, 102144, 69197, 96950, 101196, 107855, 106700, 96916, 96}));
        } else {
            List<ApkDownloadTask> tasks = ApkDownloadManager.getInstance().getCompletedTasks();
            boolean empty = ApkTaskUtil.isTaskListEmpty(tasks);
            // Every outcome where no task can be offered uses code 5044 with this one message.
            String errorMsg = decrypt_string.decrypt(new int[]{39583, 119954, 115143, 118199, 130454, 131031, 125979, 191, 222, 239, 244, 191, 130840, 119913});
            if (empty) {
                notifyError(iGDTApkListener, 5044, errorMsg);
                return;
            }
            int size = tasks.size();
            String prefKey = decrypt_string.decrypt(new int[]{57700, 0, 11, 19, 10, 8, 11, 5, 0, 1, 0, 59, 10, 11, 16, 59, 13, 10, 23, 16, 5, 8, 8, 1, 0, 59, 5, 20, 15});
            // With exactly one completed task, the task is not filtered or reset. It is marked
            // ready directly unless it is expired or already installed.
            if (size == 1) {
                ApkDownloadTask apkDownloadTask = tasks.get(0);
                if (ApkTaskUtil.isTaskExpired(apkDownloadTask) || ApkFiles.isPackageInstalled(PluginRuntime.getInstance().getAppContext(), apkDownloadTask.getFileName())) {
                    notifyError(iGDTApkListener, 5044, errorMsg);
                    return;
                }
                apkDownloadTask.setReady(true);
                ApkDownloadManager.getInstance().updateTask(apkDownloadTask);
                // Logs the task's age, the current time minus its createTime, as a float number of
                // milliseconds.
                SdkLogger.log(apkDownloadTask.toString() + decrypt_string.decrypt(new int[]{64184, 152, 148, 152, 148, 152, 204, 209, 213, 221, 133}) + (System.currentTimeMillis() - apkDownloadTask.getCreateTime()) * 1.0f + decrypt_string.decrypt(new int[]{56434, 31, 1}), this.logCallback);
                PrefsStore.putLong(prefKey, System.currentTimeMillis());
                ReportManager.report(100412, new ReportParams().setPackageName(apkDownloadTask.getPackageName()), Integer.valueOf(1));
                // The file is checked for existence and validity after the task has been marked
                // ready and the time has been stored.
                if (!ApkFiles.apkFileExists(apkDownloadTask) || !ApkFiles.isValidApk(ApkTaskUtil.getApkFile(apkDownloadTask), apkDownloadTask.getFileName(), this.context)) {
                    notifyError(iGDTApkListener, 5044, errorMsg);
                    return;
                } else {
                    notifyLoaded(iGDTApkListener, ApkTaskUtil.toApkInfo(apkDownloadTask));
                    return;
                }
            }
            // Removes tasks from the list in place through the iterator if they are expired,
            // already installed, missing their file or not a valid APK.
            Iterator<ApkDownloadTask> it = tasks.iterator();
            while (it.hasNext()) {
                ApkDownloadTask next = it.next();
                if (ApkTaskUtil.isTaskExpired(next) || ApkFiles.isPackageInstalled(PluginRuntime.getInstance().getAppContext(), next.getFileName()) || !ApkFiles.apkFileExists(next) || !ApkFiles.isValidApk(ApkTaskUtil.getApkFile(next), next.getFileName(), this.context)) {
                    it.remove();
                }
            }
            if (!ApkTaskUtil.isTaskListEmpty(tasks)) {
                // If every remaining task is already ready, all ready flags are cleared so a new
                // round of offers can begin.
                ApkTaskUtil.resetTasks(tasks);
                ApkDownloadTask selected = tasks.get(0);
                for (int i = 1; i < tasks.size(); i++) {
                    ApkDownloadTask candidate = tasks.get(i);
                    // The candidate replaces the current choice when the current choice is ready,
                    // or when the candidate is not ready and older. The result is the oldest task
                    // that is not ready. Example: A ready at t5, B not ready at t9, C not ready at
                    // t3. A is replaced by B because A is ready, and B is replaced by C because C
                    // is older, so C is chosen.
                    if ((!candidate.isReady() && selected.getCreateTime() > candidate.getCreateTime()) || selected.isReady()) {
                        selected = candidate;
                    }
                }
                selected.setReady(true);
                ApkDownloadManager.getInstance().updateTask(selected);
                PrefsStore.putLong(prefKey, System.currentTimeMillis());
                ReportManager.report(100412, new ReportParams().setPackageName(selected.getPackageName()), Integer.valueOf(1));
                notifyLoaded(iGDTApkListener, ApkTaskUtil.toApkInfo(selected));
                return;
            }
            // This is reached when the filter removed every task.
            notifyError(iGDTApkListener, 5044, errorMsg);
        }
    }
}
