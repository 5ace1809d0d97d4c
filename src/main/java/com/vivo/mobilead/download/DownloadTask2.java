/*
 * Drives one ad app through download and install, and mirrors its state onto the registered
 * InstallButtons. handleClick starts, resumes or pauses the download through DownloadManager on a
 * worker thread. The download callbacks (onProgress, onPaused, updateStatus, onDownloadSuccess,
 * onStatusChanged) write the shared status field and post button text on the UI thread. After a
 * successful download the file is checked and saved in CacheManager2, then installed if the app is
 * in the foreground. Two delayed checks then follow the installer. Failures schedule up to four
 * restarts. Terminal paths clear the listeners and remove the task from DownloadTaskManager.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.provider.FileProviderHelper;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.CacheManager2;
import com.vivo.mobilead.manager.AppStateManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.banner.InstallButton;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.PromoteUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTask2 {

    private String downloadUrl;
    private String packageName;
    private String appName;

    private String adTitle;

    private AdInfo adItem;
    private long downloadId;

    /**
     * Buttons that receive text updates. The copy-on-write list lets the UI thread iterate while
     * other threads add, remove or clear buttons.
     */
    private final CopyOnWriteArrayList<InstallButton> listeners = new CopyOnWriteArrayList<>();

    /**
     * Counts runs of timeoutTask. cancelDownload sets it back to 0.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    /**
     * In this class 1 means idle. Other values are download statuses tested through
     * Downloads.Impl: 192 is set after a resume, 495 on failure, and 200 before installing.
     */
    private int status = 1;
    /**
     * These three flags drop repeated clicks until updateStatus clears them, or until a failed
     * start clears startRequested.
     */
    private final AtomicBoolean resumeRequested = new AtomicBoolean(false);
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private final AtomicBoolean startRequested = new AtomicBoolean(false);
    /**
     * 0 means not installing, 1 means the installer was launched, 2 means installed.
     * getDisplayState maps these to 4, 6 and 7.
     */
    private int installStage = 0;
    /**
     * Source and position of the last click, passed to the start and resume reports.
     */
    private int reportSource = 9;
    private int reportPosition = 1;

    /**
     * Created once per task, so every report from this task shares it.
     */
    private String traceId;

    /**
     * Each of these flags makes its report go out at most once for the task's lifetime.
     */
    private volatile boolean startReported = false;
    private volatile boolean errorReported = false;
    private volatile boolean completeReported = false;

    /**
     * Set once the installer has been launched, or at construction when a valid cached package
     * already exists. This stops checkInstallState from launching the installer again.
     */
    private boolean installStarted = false;
    /**
     * True from launching the installer until the first install-up report. Whichever of the 3 s
     * check or onInstallerReturned runs first consumes it.
     */
    private boolean installPending = false;
    /**
     * Cleared when a fresh download starts, so a new install can report completion again.
     */
    private boolean installCompleteReported = false;


    // Retries the download up to 4 times, then gives up and resets the task.
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // The counter is incremented before the test. Runs 1 to 4 restart the download, and
            // the fifth run gives up.
            int i = retryCount.incrementAndGet();
            if (i <= 4) {
                retryStart();
            } else {
                ThreadHelper.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (InstallButton button : listeners) {
                            button.setInstallText(decrypt_string.decrypt(new int[]{5458,94105,83489,88921,105007}));
                        }
                        showToastSuffixed(appName);
                    }
                });
                // The status is reset to idle before detaching, so any later isIdle check on this
                // task sees a fresh state.
                status = 1;
                cancelDownload();
                listeners.clear();
                DownloadTaskManager.getInstance().removeTask(packageName);
            }
        }
    };

    /**
     * Both checks hold only a weak reference to the task, so a pending delayed post does not keep
     * it alive. They are kept as fields so that removeCallbacks can cancel these exact instances.
     */
    private final Runnable installTimeoutCheck = new InstallTimeoutCheck(this);

    private final Runnable installUpCheck = new InstallUpCheck(this);

    /**
     * A null AdInfo returns at once and leaves every field unset, including traceId. The adTitle
     * field, set from getIconUrl, is later passed to the notifier as its icon URL.
     */
    public DownloadTask2(AdInfo adInfo) {
        if (adInfo == null) return;
        this.adItem = adInfo;
        AdItem adItem = adInfo.getAdItem();
        if (null != adItem) {
            this.downloadUrl = adItem.getTitle();
            this.adTitle = adItem.getIconUrl();
            this.appName = adItem.getSource();
            this.packageName  = adItem.getPackageName();
             long timestamp = adItem.getTimestamp();
            CacheManager2 cacheManager2 = CacheManager2.getInstance();
            // If a valid cached package already matches this timestamp, the task counts the
            // install as started.
            boolean find = cacheManager2.tryUseCache(VivoAdHelper.from().getContext(), packageName, timestamp);
            if(find){
                installStarted = true;
            }
        }
        traceId = CommonUtils.generateTraceId();
    }

    /**
     * Runs 10 minutes after launch. If the package is present by then, the install is recorded as
     * complete; otherwise it is recorded as failed.
     */
    private void onInstallTimeout(Runnable runnable) {
        ThreadHelper.removeCallbacks(runnable);
        if (PromoteUtil.isAppInstalled(VivoAdHelper.from().getContext(), packageName)) {
            status = 200;
            onInstalled();
        } else {
            status = 1;
            onInstallFailed();
        }
    }

    /**
     * Both posts go to the worker: the install-up check after 3 s and the timeout after 600000 ms
     * (10 minutes).
     */
    private void scheduleInstallChecks() {
        ThreadHelper.runOnWorkerDelayed(installUpCheck, 3000L);
        ThreadHelper.runOnWorkerDelayed(installTimeoutCheck, 600000L);
    }

    /**
     * If onInstallerReturned already consumed installPending, this does nothing. Otherwise it
     * reports install-up with 0.
     */
    private void onInstallUpChecked(InstallUpCheck installUpCheck) {
        ThreadHelper.removeCallbacks(installUpCheck);
        if (!installPending) {
            return;
        }
        this.installPending = false;
        ReportUtil.reportInstallUp(adItem, 0);
    }

    static class InstallUpCheck extends SafeRunnable {
        private WeakReference<DownloadTask2> ownerRef;

        public InstallUpCheck(DownloadTask2 downloadTask2) {
            ownerRef = new WeakReference<>(downloadTask2);
        }

        @Override
        public void safelyRun() {
            DownloadTask2 downloadTask2 = ownerRef.get();
            if (downloadTask2 != null) {
                downloadTask2.onInstallUpChecked(this);
            }
        }
    }

    public static class InstallTimeoutCheck extends SafeRunnable {
        private WeakReference<DownloadTask2> ownerRef;
        public InstallTimeoutCheck(DownloadTask2 downloadTask2) {
            ownerRef = new WeakReference<>(downloadTask2);
        }

        @Override
        public void safelyRun() {
            DownloadTask2 downloadTask2 = ownerRef.get();
            if (downloadTask2 != null) {
                downloadTask2.onInstallTimeout(this);
            }
        }
    }

    /**
     * Runs startDownload on a worker thread, because timeoutTask may not be running there.
     */
    public void retryStart() {
        ThreadHelper.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startDownload();
            }
        });
    }
    public void reportStartDownload() {
        if (startReported) return;
        startReported = true;
        ReportUtil.reportStartDownload(adItem, reportSource, reportPosition, traceId);
    }

    public void reportDownloadCompleted() {
        if (completeReported) return;
        completeReported = true;
        ReportUtil.reportCompleteDownload(adItem, 1, -1, traceId);
    }

    /**
     * A downloadId of 1 or less is treated as unknown and looked up again. The resume report is
     * sent at once on the caller's thread, without waiting for the worker.
     */
    public void resumeDownload() {
        if (isInstalledAndSuccess(status)) return;

        ThreadHelper.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadHelper.findDownloadId(downloadUrl, packageName);
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });

        ReportUtil.reportResumeDownload(adItem, reportSource, traceId);
    }

    // Resumes an existing download if one is found, otherwise starts a new one.
    public void startOrResume() {
        ThreadHelper.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadHelper.findDownloadId(downloadUrl, packageName);
                // A result of -1 means no download exists. Otherwise the existing download is
                // resumed and marked running (192).
                if (downloadId != -1) {
                    resumeDownload();
                    updateStatus(192);
                } else {
                    installCompleteReported = false;
                    startDownload();
                    ThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToastPrefixed(appName);
                        }
                    });
                }
            }
        });
    }

    /**
     * If the installer returns before the 3 s check, this reports install-up with 1 and cancels
     * that check.
     */
    public void onInstallerReturned() {
        if (installPending) {
            installPending = false;
            ThreadHelper.removeCallbacks(installUpCheck);
            ReportUtil.reportInstallUp(adItem, 1);
        }
    }

    /**
     * Clearing installPending first makes a pending install-up check do nothing. The installer is
     * launched again only for a valid cached package whose install has not started.
     */
    public void checkInstallState() {
        this.installPending = false;
         boolean installed = PromoteUtil.isAppInstalled(VivoAdHelper.from().getContext(), packageName);
        if (installed) {
            onInstalled();
        } else {
            if (adItem != null && adItem.getAdItem() != null) {
                CacheManager2 cacheManager2 = CacheManager2.getInstance();
                boolean valid = cacheManager2.tryUseCache(VivoAdHelper.from().getContext(), packageName, adItem.getAdItem().getTimestamp());
                if (valid && !installStarted) {
                    install();
                }
            }
        }
    }

    /**
     * An exception leaves downloadId unchanged, clears the start flag and marks the start failed
     * (495). The package name is stored twice, once through DownloadHelper.encodeBase64 and once
     * as is.
     */
    private void startDownload() {
        try {
            ContentValues values = new ContentValues();
            String downloadUrlKey = decrypt_string.decrypt(new int[]{34811,142,137,146});
            values.put(downloadUrlKey, downloadUrl);
            String fixedKey = decrypt_string.decrypt(new int[]{56699,15,18,15,23,30});
            String fixedValue = decrypt_string.decrypt(new int[]{60716,107303,90705,107265,2,2,2});
            values.put(fixedKey, fixedValue);
            String encodedNameKey = decrypt_string.decrypt(new int[]{6641,153,152,159,133});
            values.put(encodedNameKey, DownloadHelper.encodeBase64(packageName));
            String flagKey = decrypt_string.decrypt(new int[]{4601,143,144,138,144,155,144,149,144,141,128});
            values.put(flagKey, 3);
            String packageNameKey = decrypt_string.decrypt(new int[]{10334,59,38,42,44,63,1,49,48,59});
            values.put(packageNameKey, packageName);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
            // onStatusChanged also schedules timeoutTask, so a failed start uses up the same retry
            // count as a failed download.
            startRequested.set(false);
            onStatusChanged(495);
        }
    }

    public void removeInstallButton(InstallButton installButton) {
        if (installButton == null) return;
        listeners.remove(installButton);
    }

    /**
     * Statuses from which a click neither pauses nor reports an error.
     */
    public boolean isIdleOrPausedOrSucceeded() {
        return status == 1
                || Downloads.Impl.isStatusPause(status)
                || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Reports only the first failure code for the task.
     */
    public void reportDownloadFailed(int code) {
        if (errorReported) return;
        errorReported = true;
        ReportUtil.reportCompleteDownload(adItem, 0, code, traceId);
    }

    // Maps the download status and the install stage to a display state.
    public int getDisplayState() {
        // This overwrites the status field as a side effect, so later guards use the freshly
        // queried value.
        status = DownloadHelper.queryDownloadStatus(packageName);
        if (adItem != null && adItem.getAdItem() != null) {
            AdItem adItem = this.adItem.getAdItem();
            boolean valid = CacheManager2.getInstance().tryUseCache(VivoAdHelper.from().getContext(), packageName, adItem.getTimestamp());
            // A valid cached package wins over the download record. For example, with the cache
            // valid and installStage 0 this returns 4, even if the download record is gone.
            if(valid){
                if(this.installStage == 2){
                    return 7;
                }else if(this.installStage == 1){
                    return 6;
                }else{
                    return 4;
                }
            }
        }
        // A successful status with an installStage outside 0 to 2 falls through to 1. The
        // remaining checks run in order: error 5, paused 2, status 190 gives 8, downloading 3,
        // otherwise 1.
        if (Downloads.Impl.isStatusSuccess(status)) {
            if(this.installStage == 2){
                return 7;
            }else if(this.installStage == 1){
                return 6;
            }else if(this.installStage == 0) {
                return 4;
            }
            return 1;
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status == 190) {
            return 8;
        } else if (Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;
    }

    /**
     * 开始安装
     */
    public void install() {
        try {
            // Setting 200 first makes the pause and resume guards treat the task as finished. If
            // anything below throws, installStarted stays false and the install is marked failed.
            status = 200;
            String cacheFilePath = DownloadHelper.getCacheFilePath(VivoAdHelper.from().getContext(), packageName);
            ThreadHelper.runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (InstallButton installButton : listeners) {
                        installButton.setInstallText(decrypt_string.decrypt(new int[]{45472,125481,80229,130957}));
                    }
                }
            });
            ReportUtil.reportStartInstall(adItem);
            this.installStage = 1;
            this.installPending = true;
            // From API 24 the APK is passed through a content URI from FileProviderHelper. Earlier
            // versions use a file-scheme URI directly.
            if (Build.VERSION.SDK_INT >= 24) {
                installApkUri(VivoAdHelper.from().getContext(), cacheFilePath);
            } else {
                installApkLegacy(VivoAdHelper.from().getContext(), cacheFilePath);
            }
            // The checks are scheduled only after the installer activity started without throwing.
            scheduleInstallChecks();
            this.installStarted = true;
        } catch (Exception e) {
            this.installPending = false;
            status = 1;
            onInstallFailed();
        }
    }

    public boolean isIdle() {
        return status == 1;
    }

    /**
     * Sends no report here; the pause report goes out from onPaused when the download manager
     * confirms the pause.
     */
    public void pauseDownload() {
        if (isInstalledAndSuccess(status)) return;

        ThreadHelper.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadHelper.findDownloadId(downloadUrl, packageName);
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * Repeated pause callbacks are ignored, so the text and report happen once per pause.
     * pauseRequested stays set until updateStatus clears it.
     */
    public void onPaused(final int status) {
        if (Downloads.Impl.isStatusPause(this.status)) {
            return;
        }
        this.status = status;
        ThreadHelper.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton installButton : listeners) {
                    installButton.setInstallText(decrypt_string.decrypt(new int[]{14516,83539,83545}));
                }
            }
        });
        ReportUtil.reportPauseDownload(adItem, traceId);
    }

    /**
     * Needs both a valid cached package and a success status. Without ad info it returns false.
     */
    public boolean isInstalledAndSuccess(int status) {
        boolean valid = adItem != null && adItem.getAdItem() != null ? CacheManager2.getInstance().tryUseCache(VivoAdHelper.from().getContext(), packageName, adItem.getAdItem().getTimestamp()) : false;
        return valid && Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Resets the install stage, reports failure, then detaches the task from its buttons and from
     * the manager.
     */
    private void onInstallFailed() {
        this.installStage = 0;
        ThreadHelper.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton installButton : listeners) {
                    installButton.setInstallText(decrypt_string.decrypt(new int[]{30865,67624,76138,74520,127060}));
                }
            }
        });
        ReportUtil.reportCompleteInstall(adItem, 0);
        listeners.clear();
        DownloadTaskManager.getInstance().removeTask(packageName);
    }

    /**
     * The package name is left unchanged, so the task stays keyed to the same package in the
     * manager.
     */
    public void updateAdInfo(AdInfo adItem) {
        if (adItem == null || adItem.getAdItem() == null)
            return;
        this.adItem = adItem;
        AdItem advert = this.adItem.getAdItem();
        this.downloadUrl = advert.getTitle();
        this.adTitle = advert.getIconUrl();
        this.appName = advert.getSource();
    }

    /**
     * Clearing all request flags lets the next click act again. The pause branch reads the field
     * when the UI task runs, so it sees any later change made before then.
     */
    public void updateStatus(final int status) {
        startRequested.set(false);
        resumeRequested.set(false);
        pauseRequested.set(false);
        this.status = status;
        ThreadHelper.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (status == 192) {
                    for (InstallButton installButton : listeners) {
                        installButton.setInstallText(decrypt_string.decrypt(new int[]{46634,129057,80215,129031}));
                    }
                } else if (Downloads.Impl.isStatusPause(DownloadTask2.this.status)) {
                    for (InstallButton installButton : listeners) {
                        installButton.setInstallText(decrypt_string.decrypt(new int[]{28472,70111,70101}));
                    }
                }
            }
        });
    }

    /**
     * Duplicates are ignored, so a button is updated only once per change.
     */
    public void addInstallButton(InstallButton installButton) {
        if (installButton == null) return;
        if (listeners.contains(installButton)) return;
        listeners.add(installButton);
    }

    /**
     * A click from source 14 never pauses. In the error state a click only updates the text, and
     * the retry is left to timeoutTask. Any other state starts, or resumes, the download once
     * until the flags are cleared.
     */
    public void handleClick(int source, int position) {
        if (Downloads.Impl.isStatusPause(status)) {
            if (!resumeRequested.get()) {
                resumeRequested.set(true);
                reportSource = source;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (source != 14 && !pauseRequested.get()) {
                pauseRequested.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (InstallButton installButton : listeners) {
                        installButton.setInstallText(decrypt_string.decrypt(new int[]{31452,125713,127241,79089}));
                    }
                }
            });
        } else {
            if (startRequested.get()) return;
            status = 1;
            startRequested.set(true);
            reportSource = source;
            startOrResume();
            reportPosition = position;
        }
    }

    /**
     * Resets the retry count. The download is cancelled on the worker thread and the notification
     * on the UI thread.
     */
    public void cancelDownload() {
        retryCount.set(0);
        ThreadHelper.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadHelper.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancel();
            }
        });
    }

    /**
     * The text is set only when it differs from the current text. A total of 0 or less skips the
     * notifier to avoid dividing by zero. For example, 25 of 200 bytes gives 2500 / 200 = 12 after
     * long division.
     */
    public void onProgress(final long currentBytes, final long totalBytes) {
        ThreadHelper.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton installButton : listeners) {
                    String text = installButton.getText().toString();
                    String str = decrypt_string.decrypt(new int[]{53201,98778,82092,98812});
                    if (!str.equals(text)) {
                        installButton.setInstallText(str);
                    }
                }
                if(totalBytes <= 0){
                    return;
                }
                DownloadNotifier.getInstance().notifyProgress(currentBytes * 100L / totalBytes, adTitle, packageName);
            }
        });
    }

    /**
     * Does nothing without a non-empty name or a context. The fixed text goes before the name here
     * and after it in showToastSuffixed.
     */
    public void showToastPrefixed(String msg) {
        Context context = VivoAdHelper.from().getContext();
        if (TextUtils.isEmpty(msg) || context == null) {
            return;
        }
        Toast.makeText(context, decrypt_string.decrypt(new int[]{64062,107838,107509,111669,95555}) + msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastSuffixed(String msg) {
        Context context = VivoAdHelper.from().getContext();
        if (TextUtils.isEmpty(msg) || context == null) {
            return;
        }
        Toast.makeText(context, msg + decrypt_string.decrypt(new int[]{49041,127386,78060,124576,78516}), Toast.LENGTH_SHORT).show();
    }

    /**
     * With ad info present, a file that fails the timestamp check or cannot be saved to the cache
     * takes the failure path (495, retries) and returns false. The installer starts only while the
     * app is in the foreground. The download record and the notification are cancelled in both
     * cases.
     */
    public boolean onDownloadSuccess(int status, String filePath) {
        if (adItem != null && adItem.getAdItem() != null) {
            AdItem adItem = this.adItem.getAdItem();
            long timestamp = adItem.getTimestamp();
            boolean isValid = CacheManager2.getInstance().isValid(VivoAdHelper.from().getContext(),filePath, timestamp);
            if(!isValid){
                onStatusChanged(495);
                return false;
            }
            boolean success = CacheManager2.getInstance().saveCache(VivoAdHelper.from().getContext(),packageName,timestamp);
            if(!success){
                onStatusChanged(495);
                return false;
            }
        }
        this.status = status;
        if (AppStateManager.getInstance().isForeground()) {
            install();
        }
        cancelDownload();
        return true;
    }

    /**
     * Every call deletes the downloaded file and schedules timeoutTask after 15 s. Repeated
     * failures therefore move retryCount toward its limit of 4.
     */
    public void onStatusChanged(final int status) {
        this.status = status;
        ThreadHelper.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton installButton : listeners) {
                    installButton.setInstallText(decrypt_string.decrypt(new int[]{60290,96847,90199,107951}));
                }
                DownloadNotifier.getInstance().cancel();
            }
        });
        DownloadHelper.cancelAndDeleteFile(packageName);
        ThreadHelper.runDelayed(timeoutTask, 15000L);
    }

    /**
     * The completion report is sent once, until a fresh download clears the flag. The task then
     * detaches like the failure path.
     */
    private void onInstalled() {
        ThreadHelper.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton installButton : listeners) {
                    installButton.setInstallText(decrypt_string.decrypt(new int[]{51295,111252,105260,109068,104287}));
                }
            }
        });
        if (!installCompleteReported) {
            installCompleteReported = true;
            ReportUtil.reportCompleteInstall(adItem, 1);
        }
        installStage = 2;
        listeners.clear();
        DownloadTaskManager.getInstance().removeTask(packageName);
    }

    /**
     * The new-task flag is needed because the context may not be an Activity.
     */
    private void installApkLegacy(Context context, String filePath) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{59243,10,5,15,25,4,2,15,69,2,5,31,14,5,31,69,10,8,31,2,4,5,69,61,34,46,60}));
        Uri installApkUrl = Uri.parse(decrypt_string.decrypt(new int[]{28536,30,17,20,29,66,87,87}) + filePath);
        intent.setDataAndType(installApkUrl, decrypt_string.decrypt(new int[]{49020,29,12,12,16,21,31,29,8,21,19,18,83,10,18,24,82,29,18,24,14,19,21,24,82,12,29,31,23,29,27,25,81,29,14,31,20,21,10,25}));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The content URI authority is the host package name plus a fixed suffix. The read grant lets
     * the installer open the file.
     */
    public void installApkUri(Context context, String filePath) {
        Uri uri = FileProviderHelper.getUriForFile(context, context.getPackageName() + decrypt_string.decrypt(new int[]{42420,154,226,242,221,216,209,228,198,219,194,221,208,209,198}), new File(filePath));
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{45631,94,81,91,77,80,86,91,17,86,81,75,90,81,75,17,94,92,75,86,80,81,17,105,118,122,104}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, decrypt_string.decrypt(new int[]{14804,181,164,164,184,189,183,181,160,189,187,186,251,162,186,176,250,181,186,176,166,187,189,176,250,164,181,183,191,181,179,177,249,181,166,183,188,189,162,177}));
        context.startActivity(intent);
    }


}
