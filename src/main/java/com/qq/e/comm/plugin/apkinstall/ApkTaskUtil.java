/*
 * Static helpers shared by ApkInstaller and ApkTaskDispatcher. They cover the expiry and timeout
 * checks against data-store thresholds, a rate limiter shared by the whole class, list helpers and
 * the task-to-ApkInfo conversion. downloadApk attaches a completion callback that pings a URL from
 * the task's extras, or removes the task, and then asks the dispatch installer to try the install.
 * cleanUp first updates completed tasks whose package is now installed, then handles pending
 * tasks.
 */
package com.qq.e.comm.plugin.apkinstall;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadManager;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.DownloadListener2;
import com.qq.e.comm.plugin.apkmanager.ApkTaskRunner;
import com.qq.e.comm.plugin.apkmanager.state.StateStore;
import com.qq.e.comm.plugin.apkmanager.state.ApkPackageUtils;
import com.qq.e.comm.plugin.apkmanager.install.ApkFiles;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.util.ApkTaskHelper;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.report.base.ReportBase;
import com.qq.ads.comm.plugin.util.HttpRequestUtil;
import com.qq.ads.comm.plugin.util.RateLimiter;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class ApkTaskUtil {

    /**
     * Built once when the class loads, from a data-store value with default 2048, raised to at
     * least 5 by Math.max. For example, a stored 3 becomes 5. Later changes to the stored value
     * have no effect until the class is loaded again.
     */
    private static final RateLimiter rateLimiter = new RateLimiter(Math.max(PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{6085, 161, 170, 178, 171, 169, 170, 164, 161, 160, 161, 154, 171, 170, 177, 154, 172, 171, 182, 177, 164, 169, 169, 160, 161, 154, 169, 172, 168, 172, 177, 154, 171, 176, 168}), 2048), 5));

    public static File getApkFile(ApkDownloadTask apkDownloadTask) {
        return ApkFiles.getApkFile(apkDownloadTask);
    }

    /**
     * promoteInstalledTasks runs before expireTasks.
     */
    public static void cleanUp() {
        promoteInstalledTasks();
        expireTasks();
    }

    /**
     * Reports elapsed = end - start every time, whatever the result. It returns true when elapsed
     * is at least the stored threshold, default 43200000 ms (12 h). Example: start 0, end 43200000
     * gives true. If start is later than end, elapsed is negative and the result is false.
     */
    public static boolean reportAndCheckTimeout(long start, long end, ApkDownloadTask apkDownloadTask) {
        ParamsBuilder paramsBuilder = new ParamsBuilder(2020035);
        long elapsed = end - start;
        paramsBuilder.putLongValue(elapsed);
        ReportParams reportParams = new ReportParams();
        reportParams.setPackageName(apkDownloadTask.getPackageName());
        paramsBuilder.putFromInfo(reportParams);
        ReportManager.report(paramsBuilder);
        return elapsed >= PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{20196, 133, 148, 143, 187, 128, 139, 147, 138, 136, 139, 133, 128, 129, 128, 187, 141, 138, 144, 129, 150, 187, 144, 141, 137, 129}), 43200000);
    }

    public static boolean isTaskListEmpty(List<ApkDownloadTask> list) {
        return list == null || list.size() == 0;
    }

    private static void expireTasks() {
        // Only pending tasks that are not expired are checked. Each one that StateStore and
        // ApkPackageUtils report as completed gets status 8, is removed and is reported.
        List<ApkDownloadTask> tasks = ApkDownloadManager.getInstance().getPendingTasks();
        if (tasks != null && !tasks.isEmpty()) {
            for (ApkDownloadTask apkDownloadTask : tasks) {
                if (!isTaskExpired(apkDownloadTask)) {
                    String fileName = apkDownloadTask.getFileName();
                    if (ApkPackageUtils.isCompleted(StateStore.getInstance().isInstalled(PluginRuntime.getInstance().getAppContext(), fileName))) {
                        ApkDownloadManager.getInstance().setStatus(fileName, 8);
                        ApkTaskHelper.removeTask(apkDownloadTask);
                        ReportManager.report(1100934, null);
                    }
                }
            }
        }
    }

    public static void downloadApk(final ApkDownloadTask apkDownloadTask) {
        DownloadListener2 request = new DownloadListener2(PluginRuntime.getInstance().getAppContext(), apkDownloadTask);
        request.setCallback(new ApkTaskRunner.Callback() {
            @Override // com.qq.e.comm.plugin.apkmanager.ApkTaskRunner.Callback
            public void onResult(int code, String message, boolean flag) {
                // Only result code 0 with a non-null task goes on. Any other code leaves the task
                // untouched.
                if (code != 0 || apkDownloadTask == null) {
                    return;
                }

                Object[] values = new Object[0];
                SdkLogger.log(decrypt_string.decrypt(new int[]{22427, 218, 235, 240, 210, 245, 232, 239, 250, 247, 247, 204, 244, 233, 240, 254, 233, 187, 239, 242, 235, 187, 242, 245, 232, 239, 250, 247, 247, 187, 200, 206, 216, 216, 222, 200, 200}), values);
                JSONObject extraJson = apkDownloadTask.getExtraJson();
                if (extraJson != null) {
                    String extraKey = decrypt_string.decrypt(new int[]{46939, 41, 62, 43, 52, 41, 47, 14, 41, 55});
                    try {
                        JSONObject extraObject = extraJson.optJSONObject(extraKey);
                        // optString returns an empty string for a missing key, so a missing nested
                        // object or missing key "2" both lead to removeTask.
                        String optString = extraObject == null ? null : extraObject.optString(String.valueOf(2));
                        if (TextUtils.isEmpty(optString)) {
                            ApkTaskHelper.removeTask(apkDownloadTask, true);
                        } else {
                            // When a URL is present, it gets a GET request with a fixed suffix
                            // appended, and the task is kept. In every other branch the task is
                            // removed with the flag true.
                            HttpRequestUtil.sendGetRequest(optString + decrypt_string.decrypt(new int[]{53792, 6, 84, 73, 80, 83, 127, 73, 78, 83, 84, 65, 76, 76, 29, 17}), true, null);
                        }
                    } catch (Exception e) {
                        SdkLogger.log(decrypt_string.decrypt(new int[]{4269, 84772, 104552, 106433, 82875, 89767, 94728, 99764, 105282}), e);
                        ApkTaskHelper.removeTask(apkDownloadTask, true);
                    }
                } else {
                    ApkTaskHelper.removeTask(apkDownloadTask, true);
                }
                // Every code-0 result reaches this point, including after an exception, so phase 5
                // is always recorded before tryInstall.
                ReportBase.get(apkDownloadTask.getFileName()).phase = 5;
                com.qq.e.comm.plugin.dispatch.ApkInstaller.tryInstall(apkDownloadTask);
            }

            @Override // com.qq.e.comm.plugin.apkmanager.ApkTaskRunner.Callback
            public boolean isEnabled() {
                return true;
            }
        });
        File apkFile = getApkFile(apkDownloadTask);
        // The request is given a file only when getApkFile returns a non-null file.
        if (apkFile != null) {
            request.setFile(apkFile);
        }
    }

    /**
     * An empty list leaves allReady true, so the loop that clears flags runs zero times. The first
     * task found not ready ends the check early.
     */
    public static void resetTasks(List<ApkDownloadTask> list) {
        // When every task is already marked ready, clear the mark on all of them
        boolean allReady = true;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isReady()) {
                allReady = false;
                break;
            }
        }
        if (allReady) {
            for (int i = 0; i < list.size(); i++) {
                ApkDownloadTask apkDownloadTask = list.get(i);
                apkDownloadTask.setReady(false);
                ApkDownloadManager.getInstance().updateTask(apkDownloadTask);
            }
        }
    }

    private static void promoteInstalledTasks() {
        // The data-store switch defaults to 1, so this step runs unless the stored value is 0.
        if (PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{27140, 101, 109, 109, 118, 103}), 1) == 0) {
            return;
        }
        List<ApkDownloadTask> tasks = ApkDownloadManager.getInstance().getCompletedTasks();
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        for (ApkDownloadTask apkDownloadTask : tasks) {
            if (!isTaskExpired(apkDownloadTask)) {
                String fileName = apkDownloadTask.getFileName();
                // Each unexpired completed task whose package is now installed gets status 1, is
                // reset, and has stage 11 and two reports recorded.
                if (ApkFiles.isPackageInstalled(PluginRuntime.getInstance().getAppContext(), fileName)) {
                    ApkDownloadManager.getInstance().setStatus(fileName, 1);
                    ApkTaskHelper.resetTask(apkDownloadTask);
                    ReportBase.get(fileName).stage = 11;
                    ReportBase.report(4001011, apkDownloadTask, 1, 0);
                    ApkReporter.reportTaskWithPackage(1100906, apkDownloadTask);
                }
            }
        }
    }

    public static boolean isTaskExpired(ApkDownloadTask apkDownloadTask) {
        // A task counts as expired once its age reaches the threshold, default 172800000 ms (48
        // h), and equal counts as expired. Example: a task created 49 h ago is expired, and one
        // created 47 h ago is not.
        return System.currentTimeMillis() - apkDownloadTask.getCreateTime() >= PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{57271, 214, 199, 220, 232, 211, 216, 192, 217, 219, 216, 214, 211, 210, 211, 232, 195, 222, 218, 210}), 172800000);
    }

    public static ApkInfo toApkInfo(ApkDownloadTask apkDownloadTask) {
        return new ApkInfo(apkDownloadTask.getFileName(), apkDownloadTask.getExtraData(), apkDownloadTask.getTag(), apkDownloadTask.getDownloadPath(), apkDownloadTask.getClickUrl(), apkDownloadTask);
    }

    public static boolean isRateLimited() {
        // Returns RateLimiter.tryAcquire's result unchanged. ApkInstaller.load sends error 5041
        // whenever this returns true.
        return rateLimiter.tryAcquire();
    }
}
