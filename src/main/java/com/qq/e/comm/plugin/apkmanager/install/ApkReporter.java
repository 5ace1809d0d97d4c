/*
 * Sends APK download and install events through ReportManager; each event carries the task's ad
 * info and numeric codes packed from the record that ReportBase.parse returns for the file name.
 * ApkDownloadCallback wraps a listener, passes every result on, and on success reports the elapsed
 * seconds; for some tasks it also records a timestamp and runs checkAndReportUpdate, which
 * compares the package string resolved from the file with a stored setting and a list of known
 * packages. Counters, timestamps and a flag kept in PrefsStore feed the cooldown checks and the
 * three-digit snapshot code. windowMillis is computed once when the class loads and is the span
 * both cooldown checks compare against.
 */
package com.qq.e.comm.plugin.apkmanager.install;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.download.ApkDownloadListener;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.report.base.ReportBase;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.AppLinkResolver;
import com.qq.ads.comm.plugin.util.PrefsStore;

import java.io.File;

/**
 * windowMillis is widened to long by the 1000L factor before it is multiplied, so 15 days gives
 * 1,296,000,000 ms and larger day counts don't wrap around.
 */
public class ApkReporter extends ReportBase {
    // Configured number of days (default 15), converted to milliseconds
    private static final long windowMillis = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{38174, 127, 110, 110, 119, 106, 113}), decrypt_string.decrypt(new int[]{58227}), 15) * 1000L * 60L * 60L * 24L;

    /**
     * The file name and start time are captured when the wrapper is built, so the reported
     * duration runs from wrapping to the result.
     */
    public static class ApkDownloadCallback implements ApkDownloadListener {
        private final ApkDownloadListener listener;
        private final ApkDownloadTask task;
        private final String fileName;
        private final long startTime;

        public ApkDownloadCallback(ApkDownloadTask task, ApkDownloadListener listener) {
            this.listener = listener;
            this.task = task;
            this.fileName = this.task.getFileName();
            this.startTime = System.currentTimeMillis();
        }

        @Override
        public void onResult(int result, String msg, boolean isInstalled) {
            // The wrapped listener hears every result first; the reporting below happens only for
            // result 0.
            if (this.listener != null) {
                this.listener.onResult(result, msg, isInstalled);
            }
            if (result == 0) {
                // The success timestamp is written and the update check is run only when the
                // task's value under this key is 0.
                if (this.task.getInt(decrypt_string.decrypt(new int[]{61202, 115, 98, 98, 65, 102, 125, 96, 119})) == 0) {
                    ApkReporter.recordLastTime();
                    ApkReporter.checkAndReportUpdate(this.task, this.fileName);
                }
                ApkReporter.reportTaskWithPackage(1100906, this.task);
                ParamsBuilder paramsBuilder = new ParamsBuilder(2030016);
                // Whole seconds, truncated; for example 2,500 ms reports 2.
                paramsBuilder.putLongValue((System.currentTimeMillis() - this.startTime) / 1000);
                paramsBuilder.putFromInfo(ApkReporter.getTaskReporter(this.task));
                ReportManager.report(paramsBuilder);
            }
        }

        @Override
        public boolean isActive() {
            // Without a wrapped listener the callback always reports itself inactive.
            return this.listener != null && this.listener.isActive();
        }
    }

    public static void reportStatus(int eventType, ApkDownloadTask task) {
        // A null task is replaced by a placeholder so that getTaskReporter and getFileName still
        // have an object to work on.
        if (task == null) {
            task = new ApkDownloadTask(decrypt_string.decrypt(new int[]{19465}));
        }
        reportStatusWithFlag(eventType, Integer.valueOf(task.isFlagSet() ? 1 : 0), task);
    }

    public static void reportStatusWithFlag(int eventType, Integer overwrite, ApkDownloadTask task) {
        if (task == null) {
            task = new ApkDownloadTask(decrypt_string.decrypt(new int[]{31720}));
        }
        ReportManager.report(eventType, getTaskReporter(task), overwrite, Integer.valueOf(getPackageCode(task.getFileName())), null);
    }

    public static void reportError(int param, String reason) {
        ReportParams2 params = new ReportParams2();
        params.put(decrypt_string.decrypt(new int[]{49985, 44, 50, 38}), reason);
        ReportManager.report(9130009, null, Integer.valueOf(param), params);
    }

    public static void reportInstall(int result, String message, ApkDownloadTask task, File apkFile) {
        ReportParams2 params = new ReportParams2();
        params.put(decrypt_string.decrypt(new int[]{4311, 179, 184, 160, 185, 187, 184, 182, 179, 136, 164, 180, 178, 185, 178}), ReportBase.parse(task.getFileName()).code);
        // Size is added only for result 0 or 9 with an existing file, in KiB by shifting right 10
        // bits; a file under 1024 bytes gives 0 and is left out.
        if ((result == 0 || result == 9) && apkFile != null && apkFile.exists()) {
            int size = (int) (apkFile.length() >> 10);
            if (size > 0) {
                params.put(decrypt_string.decrypt(new int[]{38295, 246, 228}), Integer.valueOf(size));
            }
        }
        // A given message always wins; without one, a non-zero result gets a fixed prefix followed
        // by the code, and success gets no message.
        if (TextUtils.isEmpty(message)) {
            if (result != 0) {
                params.put(decrypt_string.decrypt(new int[]{44156, 17, 15, 27}), decrypt_string.decrypt(new int[]{26420, 87, 91, 80, 81, 9}) + result);
            }
        } else {
            params.put(decrypt_string.decrypt(new int[]{44156, 17, 15, 27}), message);
        }
        int param = task.isFlagSet() ? 1 : 0;
        // The event is 1100903 for result 0, 1100931 for 7, 1100932 for 8, 1100933 for 9 and
        // 1100904 for anything else.
        ReportManager.report(result == 0 ? 1100903 : result == 7 ? 1100931 : result == 8 ? 1100932 : result == 9 ? 1100933 : 1100904, getTaskReporter(task), Integer.valueOf(param), Integer.valueOf(getPackageCode(task.getFileName())), params);
    }

    public static void reportWithDetail(ApkDownloadTask task, int eventType, int overwrite, int packageCode, ReportParams2 params) {
        ReportManager.report(eventType, getTaskReporter(task), Integer.valueOf(overwrite), Integer.valueOf(packageCode), params);
    }

    public static void reportTaskDetail(ApkDownloadTask task, int param, int code, String reason, long errorTime) {
        ReportParams reportParams = getTaskReporter(task);
        ReportParams2 params = new ReportParams2();
        params.put(decrypt_string.decrypt(new int[]{33243, 182, 168, 188}), reason);
        params.put(decrypt_string.decrypt(new int[]{56107, 94, 89, 71}), task.getMd5());
        params.put(decrypt_string.decrypt(new int[]{21842, 34, 57, 53, 28, 51, 63, 55}), task.getFileName());
        params.put(decrypt_string.decrypt(new int[]{48548, 192, 197, 208, 197}), Long.valueOf(errorTime));
        ReportManager.report(9120019, reportParams, Integer.valueOf(code), Integer.valueOf(param), params);
    }

    public static void reportTaskEvent(ApkDownloadTask task, int status, String taskId) {
        ReportParams reportParams = getTaskReporter(task);
        ReportParams2 params = new ReportParams2();
        params.put(decrypt_string.decrypt(new int[]{6600, 165, 187, 175}), taskId);
        params.put(decrypt_string.decrypt(new int[]{4634, 111, 104, 118}), task.getMd5());
        params.put(decrypt_string.decrypt(new int[]{40538, 42, 49, 61, 20, 59, 55, 63}), task.getFileName());
        ReportManager.report(1100938, reportParams, Integer.valueOf(0), Integer.valueOf(status), params);
    }

    public static void reportTimes(ApkDownloadTask task, long startTime, long endTime) {
        ReportParams reportParams = getTaskReporter(task);
        ReportParams2 params = new ReportParams2();
        params.put(decrypt_string.decrypt(new int[]{41065, 4, 26, 14}), Long.valueOf(startTime));
        params.put(decrypt_string.decrypt(new int[]{25101, 120, 127, 97}), task.getMd5());
        params.put(decrypt_string.decrypt(new int[]{14494, 238, 245, 249, 208, 255, 243, 251}), task.getFileName());
        params.put(decrypt_string.decrypt(new int[]{22584, 92, 89, 76, 89}), Long.valueOf(endTime));
        ReportManager.report(9120022, reportParams, Integer.valueOf(0), Integer.valueOf(0), params);
    }

    public static void reportAutoFlag(ApkDownloadTask task, boolean isScanning) {
        // The task's file name serves as the package string, and an empty one skips the report;
        // isScanning becomes reportPackageState's success flag.
        String pkgName = task.getFileName();
        if (!TextUtils.isEmpty(pkgName)) {
            reportPackageState(pkgName, getTaskReporter(task), isScanning);
        }
    }

    public static void reportByPackage(String pkgName, int eventType, ReportParams params) {
        ReportManager.report(eventType, params, Integer.valueOf(ReportBase.parse(pkgName).hundreds), Integer.valueOf(getPackageCode(pkgName)), null);
    }

    public static void reportPackageState(String pkgName, ReportParams params, boolean isSuccess) {
        if (!TextUtils.isEmpty(pkgName)) {
            // Event 1100907 on success, 1100924 otherwise, with the base code and the package code
            // as the two numbers.
            ReportManager.report(isSuccess ? 1100907 : 1100924, params, Integer.valueOf(getBaseCode(pkgName)), Integer.valueOf(getPackageCode(pkgName)), null);
        }
    }

    public static int getDailyCount() {
        return PrefsStore.getInt(decrypt_string.decrypt(new int[]{41062, 7, 15, 8, 21, 5}), 0);
    }

    // Packs the parsed parts into decimal digits, with the flag in the ten-thousands place
    protected static int getPackageCode(String pkg) {
        // An empty name gives 0; otherwise the parsed parts fill decimal places, for example ones
        // 3, tens 2, hundreds 1, thousands 0 and flag true give 3 + 20 + 100 + 0 + 20000 = 20123.
        if (TextUtils.isEmpty(pkg)) {
            return 0;
        }
        ApkStatRecord parts = ReportBase.parse(pkg);
        return (parts.ones + (parts.tens * 10)) + ((parts.hundreds * 100) + (parts.thousands * 1000)) + ((parts.flag ? 2 : 1) * 10000);
    }

    public static void reportTaskCount(int eventNo, ApkDownloadTask task, int errorCount) {
        ReportManager.report(eventNo, getTaskReporter(task), Integer.valueOf(getBaseCode(task.getFileName())), Integer.valueOf(errorCount), null);
    }

    public static void reportDownloadEvent(ApkDownloadTask downloadTask, int errorCount, int retryCount, String failReason, long pageUrl) {
        ReportParams reportParams = getTaskReporter(downloadTask);
        ReportParams2 params = new ReportParams2();
        params.put(decrypt_string.decrypt(new int[]{24983, 250, 228, 240}), failReason);
        params.put(decrypt_string.decrypt(new int[]{22992, 165, 162, 188}), downloadTask.getMd5());
        params.put(decrypt_string.decrypt(new int[]{29289, 25, 2, 14, 39, 8, 4, 12}), downloadTask.getFileName());
        params.put(decrypt_string.decrypt(new int[]{42517, 113, 116, 97, 116}), Long.valueOf(pageUrl));
        // errorCount and retryCount become the two numeric fields of event 9120021, and the long
        // argument is sent among the named parameters.
        ReportManager.report(9120021, reportParams, Integer.valueOf(errorCount), Integer.valueOf(retryCount), params);
    }

    private static void checkAndReportUpdate(ApkDownloadTask task, String successPath) {
        if (TextUtils.isEmpty(successPath)) {
            return;
        }
        // Nothing is reported unless the success path and this stored setting are both non-empty.
        String manufacturer = PluginRuntime.getInstance().getDataStore().getStringOrDefault(decrypt_string.decrypt(new int[]{22452, 213, 196, 223, 199, 221, 195}), decrypt_string.decrypt(new int[]{45250}));
        if (TextUtils.isEmpty(manufacturer)) {
            return;
        }
        String pkg = ApkFiles.resolveString(PluginRuntime.getInstance().getAppContext(), successPath);
        boolean empty = TextUtils.isEmpty(pkg);
        String fileNameKey = decrypt_string.decrypt(new int[]{5882, 138, 145, 157, 180, 155, 151, 159});
        int result = 1;
        // An unresolved package string is reported with codes 0 and 1, with no ad info and only
        // the file name.
        if (empty) {
            ReportManager.report(9200015, null, Integer.valueOf(0), Integer.valueOf(1), new ReportParams2().put(fileNameKey, task.getFileName()));
            return;
        }
        // A package string equal to the plugin store's version ends the check without a report.
        if (TextUtils.equals(pkg, PluginRuntime.getInstance().getPluginStore().getVersion())) {
            return;
        }
        ReportParams reportParams = getTaskReporter(task);
        ReportParams2 params = new ReportParams2();
        params.put(decrypt_string.decrypt(new int[]{55275, 134, 152, 140}), pkg);
        params.put(decrypt_string.decrypt(new int[]{52151, 194, 197, 219}), task.getMd5());
        params.put(fileNameKey, task.getFileName());
        String[] packageNames = AppLinkResolver.getPackageNames();
        // A match in the known list reports code 2 and stops; scanning a non-empty list without a
        // match sets code 3, and a null or empty list leaves code 1.
        if (packageNames != null && packageNames.length > 0) {
            for (String packageString : packageNames) {
                if (TextUtils.equals(packageString, pkg)) {
                    ReportManager.report(9200015, reportParams, Integer.valueOf(2), Integer.valueOf(2), params);
                    return;
                }
            }
            result = 3;
        }
        // The report is skipped when the package string contains the setting's first part, or when
        // its third part contains the package string.
        String[] parts = manufacturer.split(decrypt_string.decrypt(new int[]{60794, 64}));
        if (parts != null && parts.length > 0) {
            if (!TextUtils.isEmpty(parts[0]) && pkg.contains(parts[0])) {
                return;
            }
            if (parts.length > 2 && parts[2].contains(pkg)) {
                return;
            }
            // Code 4 when the package string equals the task's file name; otherwise the 1 or 3
            // chosen above.
            ReportManager.report(9200015, reportParams, Integer.valueOf(TextUtils.equals(pkg, task.getFileName()) ? 4 : result), Integer.valueOf(2), params);
        }
    }

    private static int getBaseCode(String pkg) {
        // The install-permission status fills the ones place, with tensSub and hundredsSub above
        // it; for example status 1, tensSub 2 and hundredsSub 3 give 1 + 20 + 300 = 321.
        int code = ApkInstallPermission.getInstallStatus();
        if (!TextUtils.isEmpty(pkg)) {
            ApkStatRecord parts = ReportBase.parse(pkg);
            code = (code + (parts.tensSub * 10)) + (parts.hundredsSub * 100);
        }
        return code;
    }

    private static ReportParams getTaskReporter(ApkDownloadTask downloadTask) {
        return ReportParams.of(downloadTask.getAdInfo());
    }

    public static void reportTaskWithPackage(int eventNo, ApkDownloadTask task) {
        reportTaskCount(eventNo, task, getPackageCode(task.getFileName()));
    }

    /**
     * With no stored time it returns false and touches nothing; within windowMillis of that time
     * it returns true; once the window has passed it resets a counter stored under another key to
     * 0 and returns false.
     */
    private static boolean checkCooldown() {
        long lastReportTime = PrefsStore.getLong(decrypt_string.decrypt(new int[]{63548, 93, 85, 82, 79, 72}), 0L);
        if (lastReportTime == 0) {
            return false;
        }
        if (System.currentTimeMillis() - lastReportTime < windowMillis) {
            return true;
        }
        String key = decrypt_string.decrypt(new int[]{24709, 228, 236, 235, 246, 230});
        if (PrefsStore.getInt(key, 0) > 0) {
            PrefsStore.putInt(key, 0);
        }
        return false;
    }

    public static boolean isCooldownActive() {
        // The same window test against a different stored timestamp, but with no side effects.
        long ts = PrefsStore.getLong(decrypt_string.decrypt(new int[]{64602, 59, 42, 42, 5, 51, 52, 41, 46, 59, 54, 54, 63, 62, 5, 46, 51, 55, 63}), 0L);
        if (ts == 0) {
            return false;
        }
        if (System.currentTimeMillis() - ts < windowMillis) {
            return true;
        }
        return false;
    }

    public static boolean isAutoEnabled() {
        return PrefsStore.getBoolean(decrypt_string.decrypt(new int[]{50228, 92, 85, 93, 90, 83, 91, 83, 80}), false);
    }

    public static void recordLaunch() {
        String key = decrypt_string.decrypt(new int[]{41992, 105, 97, 102, 123, 107});
        // Increments the stored count, then stamps the current time as the latest launch.
        PrefsStore.putInt(key, PrefsStore.getInt(key, 0) + 1);
        long currentTimeMillis = System.currentTimeMillis();
        PrefsStore.putLong(decrypt_string.decrypt(new int[]{47964, 61, 53, 50, 47, 40}), currentTimeMillis);
    }

    public static void setSilentFlag() {
        PrefsStore.putBoolean(decrypt_string.decrypt(new int[]{14945, 9, 0, 8, 15, 6, 14, 6, 5}), true);
    }

    private static void recordLastTime() {
        PrefsStore.putLong(decrypt_string.decrypt(new int[]{33980, 221, 204, 204, 227, 213, 210, 207, 200, 221, 208, 208, 217, 216, 227, 200, 213, 209, 217}), System.currentTimeMillis());
    }

    public static void reportSnapshot() {
        // Each digit is 1 for true and 2 for false, in the order isCooldownActive, checkCooldown,
        // isAutoEnabled; for example true, false, true gives 121. This code is worked out before
        // the count is read, so any reset done by checkCooldown comes first, and the count is then
        // capped at 100.
        ReportManager.report(9200003, null, Integer.valueOf((((isCooldownActive() ? 1 : 2) * 10) + (checkCooldown() ? 1 : 2)) * 10) + (isAutoEnabled() ? 1 : 2), Integer.valueOf(Math.min(getDailyCount(), 100)), null);
    }
}
