/*
 * A singleton that chooses at most one download task to prompt the user about. Mode 1 asks the
 * user to install a downloaded APK, and mode 2 asks them to open an app that is already installed.
 * It clears old ready marks when no fresh candidate is left, sorts tasks newest first, and takes
 * the first eligible task that is not yet ready. It marks that task ready and persists it, then
 * shows an AppDialog. The return value is the mode shown, or 0 when no dialog is shown. The
 * confirm button starts either the install flow in the dispatch package or
 * ApkTaskUtil.downloadApk.
 */
package com.qq.e.comm.plugin.apkinstall;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadManager;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.install.ApkFiles;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.dialog.AppDialog;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.report.base.ReportBase;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.util.GDTLogger;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ApkTaskDispatcher {
    /**
     * The holder class creates the instance once, on the first call to getInstance, under the
     * JVM's class-initialization rules.
     */
    private static class Holder {
        private static final ApkTaskDispatcher INSTANCE = new ApkTaskDispatcher();
    }

    private ApkTaskDispatcher() {
    }

    public static ApkTaskDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The default is 3. The value is used both as an on/off gate in dispatchInstall and as the
     * flag bits tested by isReadyToOpen and isReadyToInstall.
     */
    private int getMaxDialogTimes() {
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{50950, 101, 104, 111, 101}), 3);
    }

    /**
     * The default 2 makes opening an installed app win over installing, and 1 reverses that order.
     * The value is read again for each task in the loop.
     */
    private int getDialogMode() {
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{17951, 118, 112, 112, 126, 112}), 2);
    }

    public int dispatchInstall(GDTAppDialogClickListener listener) {
        // The entry report is sent before any check, including when the listener is null.
        ReportManager.report(1130028, new ReportParams());
        if (listener == null) {
            String errorMsg = decrypt_string.decrypt(new int[]{50449, 98, 121, 126, 102, 94, 97, 116, 127, 94, 99, 88, 127, 98, 101, 112, 125, 125, 80, 97, 97, 85, 120, 112, 125, 126, 118, 100913, 103540, 111509, 125, 120, 98, 101, 116, 127, 116, 99, 104147, 106593, 101163, 127, 100, 125, 125});
            GDTLogger.e(errorMsg);
            return 0;
        }
        int maxDialogTimes = getMaxDialogTimes();
        if (maxDialogTimes <= 0) {
            return 0;
        }
        List<ApkDownloadTask> tasks = ApkDownloadManager.getInstance().getAllTasks();
        if (ApkTaskUtil.isTaskListEmpty(tasks)) {
            return 0;
        }
        // This runs before sorting, so a round whose tasks are all used up is reset, and the loop
        // below can pick from it again in the same call.
        resetIneligibleTasks(tasks, maxDialogTimes);
        // Sorts in place by descending createTime, so the newest task comes first. Example: create
        // times 5, 9, 3 become 9, 5, 3.
        Collections.sort(tasks, new Comparator<ApkDownloadTask>() {
            @Override // java.util.Comparator
            public int compare(ApkDownloadTask task1, ApkDownloadTask task2) {
                long time = task1.getCreateTime();
                long time2 = task2.getCreateTime();
                if (time > time2) {
                    return -1;
                }
                return time < time2 ? 1 : 0;
            }
        });
        ApkDownloadTask apkTask = null;
        int dialogMode = 0;

        for (ApkDownloadTask apkDownloadTask : tasks) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{26082, 144, 135, 150, 131, 139, 140, 194, 138, 139, 140, 150, 194, 150, 131, 145, 137, 216}) + apkDownloadTask.toString(), new Object[0]);
            // Tasks that are already ready were prompted earlier in this round and are skipped. So
            // is any expired task.
            if (ApkTaskUtil.isTaskExpired(apkDownloadTask) || apkDownloadTask.isReady()) {
                continue;
            }
            if (getDialogMode() == 1) {
                if (isReadyToInstall(apkDownloadTask, maxDialogTimes)) {
                    apkTask = apkDownloadTask;
                    dialogMode = 1;
                    break;
                } else if (isReadyToOpen(apkDownloadTask, maxDialogTimes)) {
                    apkTask = apkDownloadTask;
                    dialogMode = 2;
                    break;
                }
            } else if (isReadyToOpen(apkDownloadTask, maxDialogTimes)) {
                apkTask = apkDownloadTask;
                dialogMode = 2;
                break;
            } else if (isReadyToInstall(apkDownloadTask, maxDialogTimes)) {
                apkTask = apkDownloadTask;
                dialogMode = 1;
                break;
            }
        }
        if (apkTask != null) {
            // The ready mark is persisted before the dialog appears, so the task is not offered
            // again even if the user cancels.
            apkTask.setReady(true);
            ApkDownloadManager.getInstance().updateTask(apkTask);
            showDialog(apkTask, dialogMode, listener);
            return dialogMode;
        }
        return 0;
    }

    /**
     * If no task is at once eligible, not ready and not expired, the ready flag is cleared on
     * every task in the list, including ineligible ones, and each change is persisted. If even one
     * such task exists, nothing changes.
     */
    private void resetIneligibleTasks(List<ApkDownloadTask> list, int maxDialogTimes) {
        boolean allNotReady = true;
        for (ApkDownloadTask apkDownloadTask : list) {
            if (isReadyToOpen(apkDownloadTask, maxDialogTimes) || isReadyToInstall(apkDownloadTask, maxDialogTimes)) {
                if (!apkDownloadTask.isReady() && !ApkTaskUtil.isTaskExpired(apkDownloadTask)) {
                    allNotReady = false;
                }
            }
        }
        if (allNotReady) {
            for (ApkDownloadTask apkDownloadTask : list) {
                apkDownloadTask.setReady(false);
                ApkDownloadManager.getInstance().updateTask(apkDownloadTask);
            }
        }
    }

    // Bit 2 of the flags enables prompts for installed apps
    private static boolean isReadyToOpen(ApkDownloadTask apkDownloadTask, int flags) {
        int progress = apkDownloadTask.getProgress();
        // flags is maxDialogTimes. The default 3 passes this bit test and the one in
        // isReadyToInstall, and 1 passes only the install test. The rest of the check needs
        // progress 1 or 8, the package installed, and isInstallFileOutdated from the dispatch
        // package's ApkInstaller to return false.
        return (flags & 2) != 0 && (progress == 1 || progress == 8) && ApkFiles.isPackageInstalled(PluginRuntime.getInstance().getAppContext(), apkDownloadTask.getFileName()) && !com.qq.e.comm.plugin.dispatch.ApkInstaller.isInstallFileOutdated(apkDownloadTask.getFileName());
    }

    // Bit 1 of the flags enables prompts for downloaded, not yet installed apps
    private static boolean isReadyToInstall(ApkDownloadTask apkDownloadTask, int flags) {
        int progress = apkDownloadTask.getProgress();
        // All of these must hold: progress 8, the APK file exists, the package is not installed,
        // and the file validates against the task's file name.
        return (flags & 1) != 0 && progress == 8 && ApkFiles.apkFileExists(apkDownloadTask) && !ApkFiles.isPackageInstalled(PluginRuntime.getInstance().getAppContext(), apkDownloadTask.getFileName()) && ApkFiles.isValidApk(ApkTaskUtil.getApkFile(apkDownloadTask), apkDownloadTask.getFileName(), PluginRuntime.getInstance().getAppContext());
    }

    private void showDialog(final ApkDownloadTask task, final int mode, final GDTAppDialogClickListener gDTAppDialogClickListener) {
        String message;
        String buttonText;
        String downloadPath = task.getDownloadPath();
        String fallbackName = decrypt_string.decrypt(new int[]{13580, 93080, 81956});
        // Modes 1 and 2 format their own template with the download path, or with the fallback
        // name when the path is empty. dispatchInstall only ever passes 1 or 2.
        if (mode == 1) {
            if (TextUtils.isEmpty(downloadPath)) {
                downloadPath = fallbackName;
            }
            String template = decrypt_string.decrypt(new int[]{45304, 118864, 126218, 130803, 81797, 218, 221, 139, 218, 115528, 124880, 80249, 125809, 79933, 124143, 85991});
            Object[] values = new Object[1];
            values[0] = downloadPath;
            message = String.format(template, values);
            buttonText = decrypt_string.decrypt(new int[]{41285, 129740, 76160});
        } else if (mode == 2) {
            if (TextUtils.isEmpty(downloadPath)) {
                downloadPath = fallbackName;
            }
            String template = decrypt_string.decrypt(new int[] { 14013, 87573, 93007, 93492, 114296, 159, 152, 206, 159, 83213, 90517, 114492, 87278, 92605, 90794, 117154 });
            Object[] values = new Object[1];
            values[0] = downloadPath;
            message = String.format(template, values);
            buttonText = decrypt_string.decrypt(new int[]{60614, 102037, 111558});
        } else {
            message = decrypt_string.decrypt(new int[] { 1394 });
            buttonText = decrypt_string.decrypt(new int[] { 57725, 104723, 113383 });
        }
        // The report carries the mode, so it shows which kind of prompt was shown.
        ReportManager.report(1130029, new ReportParams().setPackageName(task.getPackageName()), Integer.valueOf(mode));
        AppDialog.Listener dialogListener = new AppDialog.Listener() {
            @Override // com.qq.e.comm.plugin.dialog.AppDialog.Listener
            public void onConfirm() {
                // Mode 2 records phase 4 and hands the task to the dispatch installer. Any other
                // mode records stage 4 and starts ApkTaskUtil.downloadApk.
                if (mode == 2) {
                    ReportBase.get(task.getFileName()).phase = 4;
                    com.qq.e.comm.plugin.dispatch.ApkInstaller.installTask(task);
                } else {
                    ReportBase.get(task.getFileName()).stage = 4;
                    ApkTaskUtil.downloadApk(task);
                }
                // The listener gets 1 for confirm and 2 for cancel.
                gDTAppDialogClickListener.onButtonClick(1);
                ReportManager.report(1130030, new ReportParams().setPackageName(task.getPackageName()), Integer.valueOf(mode));
            }

            @Override // com.qq.e.comm.plugin.dialog.AppDialog.Listener
            public void onCancel() {
                gDTAppDialogClickListener.onButtonClick(2);
                ReportManager.report(1130031, new ReportParams().setPackageName(task.getPackageName()), Integer.valueOf(mode));
            }
        };
        AppDialog.show(message,
                buttonText,
                decrypt_string.decrypt(new int[] { 16947, 70117, 77755 }),
                dialogListener);
    }
}
