/*
 * Tracks ad-linked downloads from download start through app install, keeps their ad records in
 * AdDownloadManager and DownloadModelStore up to date, and sends analytics events through
 * AdEventReporter. onDownloadStart binds a download to its package and ad records. onAppInstalled
 * marks the ad as installed, tries to open the app, and clears leftover download files and
 * notifications. scheduleCheck queues the nested RefreshTask, which purges stale ad records in
 * cleanExpiredAds; scheduleCheckTask queues a CheckTask that checks free space, md5 and signatures
 * before a delayed follow-up report. The singleton shares two fields across these paths:
 * pendingCheck, the latest CheckTask, and lastScheduleTime, which throttles refreshes. The static
 * helpers putDownloadInfoJson and putSpeedJson build the diagnostic payload that most events
 * carry.
 */
package com.ss.android.downloadlib;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.AdDownloadCallback;
import com.ss.android.downloadad.api.info.AdBaseInfo;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadStarter;
import com.ss.android.downloadlib.addownload.AdDownloadTaskImpl;
import com.ss.android.downloadlib.addownload.DownloadTaskController;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.ClickRecordStore;
import com.ss.android.downloadlib.addownload.model.DownloadModelStore;
import com.ss.android.downloadlib.addownload.records.InstallPromptManager;
import com.ss.android.downloadlib.addownload.report.DownloadSuccessReporter;
import com.ss.android.downloadlib.addownload.cleanup.DownloadStateManager;
import com.ss.android.downloadlib.deeplink.DeepLinkHandler;
import com.ss.android.downloadlib.deeplink.DeepLinkOpener;
import com.ss.android.downloadlib.deeplink.ForegroundTimer;
import com.ss.android.downloadlib.deeplink.ForegroundTimerCallback;
import com.ss.android.downloadlib.deeplink.LaunchGuideHelper;
import com.ss.android.downloadlib.deeplink.OpenResultCallback;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadJsonHelper;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.jump.DownloadUtils2;
import com.ss.android.downloadlib.jump.TraceLogger;
import com.ss.android.downloadlib.handler.DownloadTaskScheduler;
import com.ss.android.socialbase.appdownloader.DownloadInstallUtils;
import com.ss.android.socialbase.appdownloader.DownloadRecord;
import com.ss.android.socialbase.appdownloader.UnknownSourceInstaller;
import com.ss.android.socialbase.appdownloader.notification.NotificationPermissionDialog;
import com.ss.android.socialbase.downloader.depend.DownloadLifecycleListener;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.foreground.ForegroundDetector;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.SpeedCalculator;
import com.ss.android.socialbase.downloader.network.NetworkQuality;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDownloadController2 implements AdDownloadCallback,
        UnknownSourceInstaller.InstallResultListener,
        DownloadLifecycleListener, ForegroundDetector.ForegroundListener {
    /**
     * Log tag passed to every DownloadLogger and TraceLogger call in this class.
     */
    private static String TAG = "u";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * controller.
     */
    private static volatile AdDownloadController2 instance;
    /**
     * The CheckTask most recently queued by scheduleCheckTask. Cancelling it does not remove it
     * from the executor; cancelPendingCheck only stamps its checkTime, which resolveCheckResult
     * later compares with scheduledTime.
     */
    private CheckTask pendingCheck;
    /**
     * Wall-clock time of the last scheduleCheck call that was accepted. It stays 0 until the first
     * refresh, and that 0 selects the longer first delay.
     */
    private long lastScheduleTime;

    /**
     * The constructor is private and only getInstance calls it, so the installer and foreground
     * listeners are registered once for the single instance.
     */
    private AdDownloadController2() {
        UnknownSourceInstaller.setInstallListener(this);
        ForegroundDetector.getInstance().addListener(this);
    }

    /**
     * Lazy singleton: the unsynchronized null check keeps later calls cheap, and the second check
     * inside the class lock stops two racing threads from both constructing an instance.
     */
    public static AdDownloadController2 getInstance() {
        if (instance == null) {
            synchronized (AdDownloadController2.class) {
                if (instance == null) {
                    instance = new AdDownloadController2();
                }
            }
        }
        return instance;
    }

    /**
     * Static and synchronized on the class lock, so concurrent start notifications for different
     * downloads run one at a time. Control returns early on null input or when the link mode is
     * not 1. Otherwise the ad is bound to its resolved package, persisted and reported.
     */
    public static void onDownloadStart(DownloadInfo downloadInfo, AdDownloadInfo adDownloadInfo) {
        synchronized (AdDownloadController2.class) {
            // A missing download or ad record is reported to ErrorReporter rather than thrown, so
            // the caller's download flow is not interrupted.
            if (downloadInfo == null) {
                ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{27523, 236, 237, 199, 236, 244, 237, 239, 236, 226, 231, 197, 234, 237, 234, 240, 235, 163, 234, 237, 229, 236, 163, 237, 246, 239, 239}));
                return;
            }
            if (adDownloadInfo == null) {
                ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{19778, 45, 44, 6, 45, 53, 44, 46, 45, 35, 38, 4, 43, 44, 43, 49, 42, 98, 44, 35, 54, 43, 52, 39, 15, 45, 38, 39, 46, 98, 44, 55, 46, 46}));
                return;
            }
            // Only link mode 1 takes part in this tracking; every other mode leaves the records
            // untouched.
            if (adDownloadInfo.getLinkMode() != 1) {
                return;
            }
            DownloadTaskScheduler.getInstance().scheduleConfiguredResumeReport(adDownloadInfo);
            // The package name parsed from the downloaded archive wins over the declared one when
            // they differ; see resolvePackageName.
            String pkgName = resolvePackageName(downloadInfo, adDownloadInfo);
            AdDownloadManager.getInstance().bindPackage(downloadInfo.getUrl(), pkgName);
            // All ads already tied to this URL and package share one map. The current ad is added
            // to it below, so saveAll persists the whole group, this ad included.
            Map<Long, AdDownloadInfo> adDownloadInfoMap = AdDownloadManager.getInstance().getAdsByUrl(downloadInfo.getUrl(), pkgName);
            // createTime starts the age windows used by cleanExpiredAds and queryInstallStatus.
            // Display type 2 routes this ad into the matching branch of cleanExpiredAds.
            adDownloadInfo.setCreateTime(System.currentTimeMillis());
            adDownloadInfo.setDisplayType(2);
            adDownloadInfo.setPackageName2(pkgName);
            adDownloadInfoMap.put(adDownloadInfo.getAdId(), adDownloadInfo);
            DownloadModelStore.getInstance().saveAll(adDownloadInfoMap.values());
            // reportInstall resets the stored track URL after reading it, so it runs before
            // anything else reads that URL.
            reportInstall(adDownloadInfo);
            DownloadTaskManager.getInstance().notifyDownloadFinished(downloadInfo, pkgName);
            // Only downloads whose MIME type equals this fixed value go on to the submit, md5
            // caching, install-prompt and success-report steps.
            if (decrypt_string.decrypt(new int[]{54475, 170, 187, 187, 167, 162, 168, 170, 191, 162, 164, 165, 228, 189, 165, 175, 229, 170, 165, 175, 185, 164, 162, 175, 229, 187, 170, 168, 160, 170, 172, 174, 230, 170, 185, 168, 163, 162, 189, 174}).equals(downloadInfo.getMimeType())) {
                DownloadSettings adDownloaderConfig = DownloadSettingsHelper.getAdDownloaderConfig((AdBaseInfo) adDownloadInfo);
                // A download task is submitted only when both the per-ad setting and the global
                // extra JSON value differ from their default of 1.
                if (adDownloaderConfig.getInt(decrypt_string.decrypt(new int[]{43416, 253, 246, 249, 250, 244, 253, 199, 249, 232, 232, 199, 241, 246, 235, 236, 249, 244, 244, 199, 234, 253, 251, 253, 241, 238, 253, 234}), 1) != 1 && DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{55635, 54, 61, 50, 49, 63, 54, 12, 50, 35, 35, 12, 58, 61, 32, 39, 50, 63, 63, 12, 33, 54, 48, 54, 58, 37, 54, 33}), 1) != 1) {
                    DownloadStarter.getInstance().submitDownloadTask(adDownloadInfo);
                }
                // Stores the file md5 on a worker thread, keyed by ad id; checkInstallStatus reads
                // it back after the install.
                getInstance().cacheFilePath(downloadInfo, adDownloadInfo);
                if (adDownloadInfo.getEnableBackDialog()) {
                    // The record keeps what InstallPromptManager needs later: the download id, the
                    // ad id, the package, the title, the version and the file path.
                    InstallPromptManager.getInstance().saveRecord(downloadInfo.getId(), adDownloadInfo.getAdId(), adDownloadInfo.getExtraValue(), pkgName, downloadInfo.getTitle(), adDownloadInfo.getVersionName(), downloadInfo.getTargetFilePath());
                }
                DownloadSuccessReporter.reportSuccess(downloadInfo, adDownloadInfo.getAdId(), adDownloadInfo.getVersionName(), pkgName);
            }
        }
    }

    /**
     * Starts a fresh delayed free-space check for one ad, replacing the previous pending one. The
     * minFreeSpaceInMB argument becomes the CheckTask's starting checkResult. The value 2000 uses
     * the configured delay (default 120000 ms, raised to at least 30000 ms, negative disables);
     * any other value waits 2000 ms. Example: a configured 10000 gives 30000, and 60000 stays
     * 60000.
     */
    void scheduleCheckTask(DownloadInfo downloadInfo, AdDownloadInfo adDownloadInfo, int minFreeSpaceInMB) {
        if (downloadInfo == null) {
            return;
        }
        if (adDownloadInfo == null) {
            return;
        }
        // Marks the previous task so that, when it still runs, resolveCheckResult sees checkTime
        // later than scheduledTime.
        cancelPendingCheck();
        long curTime = System.currentTimeMillis();
        // startTime equals the CheckTask's scheduledTime. resolveCheckResult compares the two, and
        // buildEventJson measures the elapsed duration from startTime.
        adDownloadInfo.setStartTime(curTime);
        long availableBytes = DownloadUtils.getFreeSpace(Environment.getDataDirectory(), -1L);
        // The free-byte reading of the data directory is stored through setLastClickTime;
        // CheckTask.isEligible reads it back as lastAvailableBytes.
        adDownloadInfo.setLastClickTime(availableBytes);
        long delayMs;
        if (minFreeSpaceInMB == 2000) {
            long checkDelay = DownloadSettings.forDownloadId(downloadInfo.getId()).getLong(decrypt_string.decrypt(new int[]{23243, 168, 163, 174, 168, 160, 148, 162, 165, 184, 191, 170, 167, 167, 148, 173, 170, 162, 167, 174, 175, 148, 175, 174, 167, 170, 178, 148, 191, 162, 166, 174}), 120000L);
            if (checkDelay < 0) {
                return;
            }
            // A negative setting returns above, before any task is created; a positive one below
            // 30000 is raised to 30000.
            delayMs = Math.max(checkDelay, 30000L);
        } else {
            delayMs = 2000L;
        }
        // curTime becomes scheduledTime, and the mode value becomes the task's initial
        // checkResult.
        CheckTask checkTask = new CheckTask(adDownloadInfo.getAdId(), downloadInfo.getId(), curTime, minFreeSpaceInMB);
        DownloadExecutors.getInstance().scheduleDelayed(checkTask, delayMs);
        pendingCheck = checkTask;
        // Persists the new startTime and the free-space reading so the CheckTask finds them after
        // its delay.
        DownloadModelStore.getInstance().save(adDownloadInfo);
    }

    /**
     * Runs under the instance lock when a package is installed. It finds the matching ad, tries to
     * open the app through a deep link, reports the install once, and cleans up the finished
     * download and its notification. Empty package names are ignored.
     */
    public void onAppInstalled(String packageName) {
        synchronized (this) {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            // In test mode this throws instead of proceeding, so none of the steps below run.
            if (DownloadUtils.isTestMode()) {
                throw new RuntimeException(decrypt_string.decrypt(new int[]{12395, 3, 10, 5, 15, 7, 14, 42, 27, 27, 34, 5, 24, 31, 10, 7, 7, 14, 15, 75, 2, 5, 75, 6, 10, 2, 5, 75, 31, 3, 25, 14, 10, 15, 69}));
            }
            // With no ad record for the package, only its stored click records are dropped.
            AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().findByPackage(packageName);
            if (adDownloadInfo == null) {
                ClickRecordStore.getInstance().removeByPackage(packageName);
                return;
            }
            AdDownloadTaskImpl downloadTaskController = DownloadTaskManager.getInstance().getAdDownloadTask(adDownloadInfo.getDownloadUrl());
            if (downloadTaskController != null) {
                downloadTaskController.notifyInstalled();
            }
            // The installing flag is set by onAdClick further down, so a repeated install callback
            // for the same ad stops here after notifying the task.
            if (adDownloadInfo.installing.get()) {
                return;
            }
            DownloadSettings forDownload = DownloadSettings.forDownloadId(adDownloadInfo.getDownloadId());
            // getInt is called without a default, so only an explicit value of 1 dismisses the
            // download notification.
            if (forDownload.getInt(decrypt_string.decrypt(new int[]{18195, 125, 124, 103, 122, 117, 122, 112, 114, 103, 122, 124, 125, 76, 124, 99, 103, 76, 33})) == 1) {
                DownloadNotifier.getInstance().dismissNotification(adDownloadInfo.getDownloadId());
            }
            DeepLinkOpener deepLinkOpener = new DeepLinkOpener();
            DownloadSettings adDownloaderConfig = DownloadSettingsHelper.getAdDownloaderConfig((AdBaseInfo) adDownloadInfo);
            // This configured code, default 0, is passed through to openDeepLink together with the
            // callback.
            int launchResultCode = adDownloaderConfig.getInt(decrypt_string.decrypt(new int[]{16526, 250, 252, 247, 209, 239, 254, 254, 226, 231, 224, 229, 209, 234, 235, 226, 239, 247, 209, 239, 232, 250, 235, 252, 209, 231, 224, 253, 250, 239, 226, 226, 235, 234}), 0);
            deepLinkOpener.openDeepLink(adDownloadInfo, new OpenResultCallback() {
                @Override
                public void onResult(boolean isSuccess) {
                    DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{34958, 239, 254, 254, 204, 239, 237, 229, 200, 225, 252, 235, 233, 252, 225, 251, 224, 234, 163, 176}) + isSuccess);
                    //调起成功
                    if (isSuccess) {
                        // When the popup is enabled, the guide step runs only if tryStartDownload
                        // returns false; when it is disabled, the guide step is considered every
                        // time.
                        boolean tryStartDownload = LaunchGuideHelper.isPopupEnabled(adDownloadInfo) ? !DeepLinkHandler.tryStartDownload(packageName, adDownloadInfo) : true;
                        // The install guide is offered only for slot 4 ads with the guide setting
                        // on.
                        if (tryStartDownload && LaunchGuideHelper.isInstallGuideEnabled(adDownloadInfo) && adDownloadInfo.getSlot() == 4) {
                            InstallPromptManager.getInstance().launchDelegateIfEligible(adDownloadInfo);
                        }
                        return;
                    }

                    //没调起
                    if (!DeepLinkHandler.tryStartDownload(packageName, adDownloadInfo)
                            && adDownloadInfo.getSlot() == 4) {
                        InstallPromptManager.getInstance().launchDelegateIfEligible(adDownloadInfo);
                    }
                }
            }, launchResultCode);

            // Queued after the open attempt starts; openDeepLink reports its result through the
            // callback above.
            DownloadTaskScheduler.getInstance().scheduleConfiguredFinishReport(adDownloadInfo);

            // The package name is passed as the action name; buildEventJson later uses it as the
            // package for the version and md5 comparison.
            onAdClick(packageName, adDownloadInfo);
            InstallPromptManager.getInstance().clearPendingPackage(packageName);
            Downloader downloadManager = Downloader.getInstance(DownloadGlobals.getContext());
            // Only successful downloads with this fixed MIME type are searched for the file that
            // produced the installed package.
            List<DownloadInfo> downloadInfos = downloadManager.getSuccessedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{38276, 229, 244, 244, 232, 237, 231, 229, 240, 237, 235, 234, 171, 242, 234, 224, 170, 229, 234, 224, 246, 235, 237, 224, 170, 244, 229, 231, 239, 229, 227, 225, 169, 229, 246, 231, 236, 237, 242, 225}));
            // Returns the first download whose declared package, or the package parsed from its
            // file, equals the installed one.
            DownloadInfo targetDownloadInfo = findDownloadInfo(downloadInfos, packageName);
            if (targetDownloadInfo != null) {
                DownloadSettings downloadSetting = DownloadSettings.forDownloadId(targetDownloadInfo.getId());
                // The notification is refreshed unless the setting is explicitly 1.
                if (downloadSetting.getInt(decrypt_string.decrypt(new int[]{46122, 68, 69, 117, 66, 67, 78, 79, 117, 68, 69, 94, 67, 76, 67, 73, 75, 94, 67, 69, 68})) != 1){
                    DownloadNotifier.getInstance().refreshNotification(targetDownloadInfo.getId());
                }
                // The downloaded file is deleted after listeners hear about the change. When no
                // download matches, listeners are still notified, with a null download.
                DownloadTaskManager.getInstance().notifyDownloadChanged(targetDownloadInfo, packageName);
                DownloadStateManager.deleteFile(targetDownloadInfo);
            } else {
                DownloadTaskManager.getInstance().notifyDownloadChanged(null, packageName);
            }

        }
    }

    /**
     * Queues reportDownloadEvent for an ad after a configured delay. The checkResult argument is
     * used as the download id for the settings lookup; CheckTask.run passes its downloadId here.
     * The delay defaults to 15 minutes, is raised to at least 5 minutes, and a negative value
     * cancels. Example: 60000 ms becomes 300000 ms.
     */
    public void scheduleDelayedRefresh(long adId, int checkResult) {
        long refreshDelay = DownloadSettings.forDownloadId(checkResult).getLong(decrypt_string.decrypt(new int[]{36050, 177, 186, 183, 177, 185, 141, 187, 188, 161, 166, 179, 190, 190, 141, 180, 187, 188, 187, 161, 186, 141, 186, 187, 184, 179, 177, 185, 141, 182, 183, 190, 179, 171, 141, 166, 187, 191, 183}), 15 * 60 * 1000);
        if (refreshDelay < 0) {
            return;
        }
        refreshDelay = Math.max(refreshDelay, 5 * 60 * 1000);
        DownloadExecutors.getInstance().scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                AdDownloadController2.getInstance().reportDownloadEvent(adId);
            }
        }, refreshDelay);
    }

    /**
     * Sends a single follow-up event for an ad that was downloaded but is still neither installed
     * nor marked installing. It consumes one click record per call. Any failure is passed to
     * ErrorReporter.monitorException.
     */
    public void reportDownloadEvent(long adId) {
        try {
            AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(adId);
            if (adDownloadInfo == null) {
                return;
            }

            if (DownloadUtils.isAppInstalled(adDownloadInfo)) {
                return;
            }
            if (adDownloadInfo.installing.get()) {
                return;
            }
            // The flagged lookup is tried first. When it finds nothing, the plain record lookup is
            // used and -1 marks the flag as absent.
            Pair<ClickRecordStore.ClickRecord, Integer> clickRecordResult = ClickRecordStore.getInstance().findRecordWithFlag(adDownloadInfo);
            ClickRecordStore.ClickRecord clickRecord;
            Integer recordFlag;
            if (clickRecordResult != null) {
                clickRecord = clickRecordResult.first;
                recordFlag = clickRecordResult.second;
            } else {
                clickRecord = ClickRecordStore.getInstance().findRecord(adDownloadInfo);
                recordFlag = -1;
            }
            if (clickRecord == null) {
                return;
            }
            // The record is removed before the event is built, so this path reports a given record
            // at most once even if sending fails later.
            ClickRecordStore.getInstance().removeById(clickRecord.recordId);
            JSONObject payloadJson = new JSONObject();
            payloadJson.put(decrypt_string.decrypt(new int[]{13894, 47, 40, 53, 50, 39, 42, 42, 35, 34, 25, 39, 54, 54, 25, 40, 39, 43, 35}), clickRecord.payload);
            payloadJson.put(decrypt_string.decrypt(new int[]{61530, 51, 52, 41, 46, 59, 54, 54, 63, 62, 5, 42, 49, 61, 5, 52, 59, 55, 63}), clickRecord.recordId);
            // Without a flag, one event name is sent with just the payload and record id. With a
            // flag, a different event also carries the flag and the install environment.
            if (recordFlag == -1) {
                AdEventReporter.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{59077, 172, 171, 182, 177, 164, 169, 169, 154, 163, 172, 171, 172, 182, 173, 154, 168, 164, 188, 154, 173, 172, 175, 164, 166, 174}), payloadJson, adDownloadInfo);
            } else {
                payloadJson.put(decrypt_string.decrypt(new int[]{60301, 232, 255, 255, 226, 255, 210, 238, 226, 233, 232}), recordFlag);
                DownloadJsonHelper.putInstallEnvInfo(payloadJson, adDownloadInfo.getDownloadId());
                AdEventReporter.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{9071, 6, 1, 28, 27, 14, 3, 3, 48, 9, 6, 1, 6, 28, 7, 48, 7, 6, 5, 14, 12, 4}), payloadJson, adDownloadInfo);
            }
        } catch (Throwable e) {
            ErrorReporter.getInstance().monitorException(e, decrypt_string.decrypt(new int[]{436, 192, 198, 205, 231, 209, 218, 208, 253, 218, 199, 192, 213, 216, 216, 242, 221, 218, 221, 199, 220, 252, 221, 222, 213, 215, 223}));
        }
    }

    /**
     * Reports the first observed install of an ad. compareAndSet lets exactly one caller flip
     * installing from false to true, so concurrent or repeated calls send the event and save the
     * record once. Slot 4 ads pass 4 as the slot value and all other ads pass 3.
     */
    public void onAdClick(String actionName, AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        if (!DownloadUtils.isAppInstalled(adInfo)) {
            return;
        }
        if (adInfo.installing.compareAndSet(false, true)) {
            JSONObject json = buildEventJson(adInfo, actionName, adInfo.getSlot() != 4 ? 3 : 4);
            AdEventReporter.getInstance().sendEventWithLabelAndExtra(adInfo.getPackageName(), decrypt_string.decrypt(new int[]{20368, 249, 254, 227, 228, 241, 252, 252, 207, 246, 249, 254, 249, 227, 248}), json, adInfo);
            DownloadModelStore.getInstance().save(adInfo);
        }
    }

    /**
     * Match order per entry: the declared package name first, then the package parsed from the
     * file at the target path. Null entries are skipped. A null or empty list, or an empty package
     * name, gives null.
     */
    private static DownloadInfo findDownloadInfo(List<DownloadInfo> infos, String packageName) {
        if (infos == null || infos.isEmpty() || TextUtils.isEmpty(packageName)) {
            return null;
        }
        for (DownloadInfo info : infos) {
            if (info == null) {
                continue;
            }
            if (packageName.equals(info.getPackageName())) {
                return info;
            }
            String targetFilePath = info.getTargetFilePath();
            if (DownloadUtils.isPackageMatch(DownloadGlobals.getContext(), targetFilePath, packageName)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Adds download diagnostics to json and returns the same object. A null argument, or the
     * gating setting set to 0 (default 1), returns json unchanged. Any exception is only printed,
     * so the object can come back partly filled.
     */
    public static JSONObject putDownloadInfoJson(JSONObject json, DownloadInfo downloadInfo) {
        if (json == null || downloadInfo == null) {
            return json;
        }
        DownloadSettings downloadSettings = DownloadSettings.forDownloadId(downloadInfo.getId());
        if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{56746, 206, 197, 221, 196, 198, 197, 203, 206, 245, 207, 220, 207, 196, 222, 245, 197, 218, 222}), 1) == 0) {
            return json;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{46851, 103, 108, 116, 109, 111, 108, 98, 103, 92, 106, 103}), downloadInfo.getId());
            json.put(decrypt_string.decrypt(new int[]{33256, 134, 137, 133, 141}), downloadInfo.getName());
            json.put(decrypt_string.decrypt(new int[]{50868, 215, 193, 198, 235, 214, 205, 192, 209, 199}), downloadInfo.getCurBytes());
            json.put(decrypt_string.decrypt(new int[]{24253, 201, 210, 201, 220, 209, 226, 223, 196, 201, 216, 206}), downloadInfo.getTotalBytes());
            json.put(decrypt_string.decrypt(new int[]{27705, 87, 92, 77, 78, 86, 75, 82, 102, 72, 76, 88, 85, 80, 77, 64}), downloadInfo.getNetworkQuality());

            NetworkQuality networkQuality = SpeedCalculator.getInstance().getNetworkQuality();
            // The quality name is taken from the global speed calculator, not from this download,
            // so it reflects current conditions.
            json.put(decrypt_string.decrypt(new int[]{4630, 117, 99, 100, 100, 115, 120, 98, 73, 120, 115, 98, 97, 121, 100, 125, 73, 103, 99, 119, 122, 127, 98, 111}), networkQuality.name());
            json.put(decrypt_string.decrypt(new int[]{50366, 209, 208, 210, 199, 225, 201, 215, 216, 215}), downloadInfo.isOnlyWifi() ? 1 : 0);
            json.put(decrypt_string.decrypt(new int[]{61519, 33, 42, 42, 43, 16, 39, 59, 59, 63, 60, 16, 43, 42, 40, 61, 46, 43, 42}), downloadInfo.isNeedHttpsToHttpRetry() ? 1 : 0);
            json.put(decrypt_string.decrypt(new int[]{42262, 126, 98, 98, 102, 101, 73, 114, 115, 113, 100, 119, 114, 115, 73, 100, 115, 98, 100, 111, 73, 99, 101, 115, 114}), downloadInfo.isHttpsToHttpRetryUsed() ? 1 : 0);
            json.put(decrypt_string.decrypt(new int[]{47801, 218, 209, 204, 215, 210, 230, 218, 214, 204, 215, 205}), downloadInfo.getChunkCount());
            json.put(decrypt_string.decrypt(new int[]{43245, 159, 136, 153, 159, 148, 178, 142, 130, 152, 131, 153}), downloadInfo.getRetryCount());
            json.put(decrypt_string.decrypt(new int[]{51790, 45, 59, 60, 17, 60, 43, 58, 60, 55, 17, 58, 39, 35, 43}), downloadInfo.getCurRetryTime());
            json.put(decrypt_string.decrypt(new int[]{63811, 45, 38, 38, 39, 28, 49, 38, 55, 49, 58, 28, 39, 38, 47, 34, 58}), downloadInfo.isNeedRetryDelay() ? 1 : 0);
            json.put(decrypt_string.decrypt(new int[]{25064, 138, 137, 139, 131, 157, 152, 183, 157, 154, 132, 183, 157, 155, 141, 140}), downloadInfo.isBackUpUrlUsed() ? 1 : 0);
            // When no HEAD connection exception is recorded, a fixed fallback string is stored
            // instead of null.
            json.put(decrypt_string.decrypt(new int[]{44745, 161, 172, 168, 173, 150, 170, 166, 167, 167, 172, 170, 189, 160, 166, 167, 150, 172, 187, 187, 166, 187, 150, 164, 186, 174}),
                    downloadInfo.getHeadConnectionException() != null ? downloadInfo.getHeadConnectionException() : decrypt_string.decrypt(new int[]{24593})
            );

            json.put(decrypt_string.decrypt(new int[]{3469, 227, 232, 232, 233, 210, 228, 227, 233, 232, 253, 232, 227, 233, 232, 227, 249, 210, 253, 255, 226, 238, 232, 254, 254}), downloadInfo.isNeedIndependentProcess() ? 1 : 0);
            json.put(decrypt_string.decrypt(new int[]{11749, 145, 138, 145, 132, 137, 186, 151, 128, 145, 151, 156, 186, 134, 138, 144, 139, 145}), downloadInfo.getTotalRetryCount());
            json.put(decrypt_string.decrypt(new int[]{22718, 221, 203, 204, 225, 204, 219, 202, 204, 199, 225, 202, 215, 211, 219, 225, 215, 208, 225, 202, 209, 202, 223, 210}), downloadInfo.getCurRetryTimeInTotal());
            json.put(decrypt_string.decrypt(new int[]{65129, 27, 12, 8, 5, 54, 13, 6, 30, 7, 5, 6, 8, 13, 54, 29, 0, 4, 12}), downloadInfo.getRealDownloadTime());
            json.put(decrypt_string.decrypt(new int[]{22063, 73, 70, 93, 92, 91, 112, 92, 95, 74, 74, 75, 112, 91, 70, 66, 74}), downloadInfo.getFirstSpeedTime());
            json.put(decrypt_string.decrypt(new int[]{19874, 195, 206, 206, 253, 193, 205, 204, 204, 199, 193, 214, 253, 214, 203, 207, 199}), downloadInfo.getAllConnectTime());
            json.put(decrypt_string.decrypt(new int[]{5473, 5, 14, 22, 15, 13, 14, 0, 5, 62, 17, 19, 4, 17, 0, 19, 4, 62, 21, 8, 12, 4}), downloadInfo.getDownloadPrepareTime());
            // Total time is real download time plus connect time plus prepare time, all in the
            // units DownloadInfo reports them.
            json.put(decrypt_string.decrypt(new int[]{56139, 47, 36, 60, 37, 39, 36, 42, 47, 20, 63, 34, 38, 46}), downloadInfo.getRealDownloadTime() + downloadInfo.getAllConnectTime() + downloadInfo.getDownloadPrepareTime());
            json.put(decrypt_string.decrypt(new int[]{14679, 52, 63, 34, 57, 60, 8, 51, 56, 32, 57, 48, 37, 54, 51, 50, 8, 37, 50, 35, 37, 46, 8, 34, 36, 50, 51}), downloadInfo.isChunkDowngradeRetryUsed() ? 1 : 0);
            json.put(decrypt_string.decrypt(new int[]{22989, 163, 168, 168, 169, 146, 174, 165, 184, 163, 166, 146, 169, 162, 186, 163, 170, 191, 172, 169, 168, 146, 191, 168, 185, 191, 180}), downloadInfo.isNeedChunkDowngradeRetry() ? 1 : 0);
            json.put(decrypt_string.decrypt(new int[]{8667, 189, 186, 178, 183, 190, 191, 132, 169, 190, 168, 174, 182, 190, 132, 184, 180, 174, 181, 175}), downloadInfo.getFailedResumeCount());
            json.put(decrypt_string.decrypt(new int[]{44174, 254, 252, 235, 237, 225, 224, 224, 235, 237, 250, 209, 226, 235, 248, 235, 226}), downloadInfo.getPreconnectLevel());
            json.put(decrypt_string.decrypt(new int[]{21987, 142, 135, 214}), downloadInfo.getMd5());
            json.put(decrypt_string.decrypt(new int[]{43525, 96, 125, 117, 96, 102, 113, 90, 99, 108, 105, 96, 90, 105, 96, 107, 98, 113, 109}), downloadInfo.getExpectFileLength());
            json.put(decrypt_string.decrypt(new int[]{39455, 109, 122, 107, 109, 102, 64, 108, 124, 119, 122, 123, 106, 115, 122, 64, 124, 112, 106, 113, 107}), downloadInfo.getRetryScheduleCount());
            json.put(decrypt_string.decrypt(new int[]{49270, 4, 1, 41, 21, 25, 24, 21, 3, 4, 4, 19, 24, 2}), downloadInfo.isRwConcurrent() ? 1 : 0);

            // Speed is in MB per second. Example: 52428800 bytes over 10000 ms gives 50.0 MB over
            // 10.0 s, so 5.0. It is skipped when either side is zero, which avoids a division by
            // zero.
            double downMB = (double) downloadInfo.getCurBytes() / 1024 / 1024;
            double downS = (double) downloadInfo.getRealDownloadTime() / 1000;
            if (downMB > 0 && downS > 0) {
                double speed = downMB / downS;
                try {
                    json.put(decrypt_string.decrypt(new int[]{3477, 241, 250, 226, 251, 249, 250, 244, 241, 202, 230, 229, 240, 240, 241}), speed);
                } catch (Exception e) {
                }
                DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{38013, 25, 18, 10, 19, 17, 18, 28, 25, 93, 14, 13, 24, 24, 25, 93, 71, 93}) + speed + decrypt_string.decrypt(new int[]{6964, 121, 118, 27, 71}));
            }

            try {
                // A separate try block, so a failed foreground-service query loses only that one
                // field.
                Downloader downloadManager = Downloader.getInstance(DownloadGlobals.getContext());
                boolean status = downloadManager.isDownloadServiceForeground(downloadInfo.getId());
                json.put(decrypt_string.decrypt(new int[]{29811, 26, 0, 44, 23, 28, 4, 29, 31, 28, 18, 23, 44, 0, 22, 1, 5, 26, 16, 22, 44, 21, 28, 1, 22, 20, 1, 28, 6, 29, 23}), status ? 1 : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Backup URL fields are written only when a backup list exists.
            if (downloadInfo.getBackUpUrls() != null) {
                json.put(decrypt_string.decrypt(new int[]{55427, 225, 226, 224, 232, 246, 243, 220, 246, 241, 239, 220, 224, 236, 246, 237, 247}), downloadInfo.getBackUpUrls().size());
                json.put(decrypt_string.decrypt(new int[]{52876, 239, 249, 254, 211, 238, 237, 239, 231, 249, 252, 211, 249, 254, 224, 211, 229, 226, 232, 233, 244}), downloadInfo.getCurBackUpUrlIndex());
            }
            // How many times DownloadStateManager has counted this URL.
            int checkTimes = DownloadStateManager.getInstance().getCount(downloadInfo.getUrl());
            json.put(decrypt_string.decrypt(new int[]{14922, 41, 38, 47, 43, 56, 21, 57, 58, 43, 41, 47, 21, 56, 47, 57, 62, 43, 56, 62, 21, 62, 35, 39, 47, 57}), checkTimes);
            json.put(decrypt_string.decrypt(new int[]{16455, 42, 46, 42, 34, 24, 51, 62, 55, 34}), downloadInfo.getMimeType());
            // Uses the 1/2 encoding found throughout these events: 1 when the network is
            // available, 2 otherwise.
            json.put(decrypt_string.decrypt(new int[]{57279, 209, 218, 203, 200, 208, 205, 212, 224, 222, 201, 222, 214, 211, 222, 221, 211, 218}), IoUtils.isNetworkAvailable(DownloadGlobals.getContext()) ? 1 : 2);
            json.put(decrypt_string.decrypt(new int[]{40067, 240, 247, 226, 247, 246, 240, 220, 224, 236, 231, 230}), downloadInfo.getHttpStatusCode());

            // The storage fields are appended last, under their own gating setting.
            putSpeedJson(json, downloadInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Adds storage figures to json: free space and file size in MB, and their ratio. A separate
     * setting (default 1) disables it when 0. Example: 1073741824 free bytes and 104857600 total
     * bytes give 1024.0, 100.0 and a ratio of 10.24.
     */
    public static JSONObject putSpeedJson(JSONObject json, DownloadInfo downloadInfo) {
        if (json == null || downloadInfo == null) {
            return json;
        }
        DownloadSettings downloadSettings = DownloadSettings.forDownloadId(downloadInfo.getId());
        int putJson = downloadSettings.getInt(decrypt_string.decrypt(new int[]{41070, 10, 1, 25, 0, 2, 1, 15, 10, 49, 11, 24, 11, 0, 26, 49, 1, 30, 26}), 1);
        if (putJson == 0) {
            return json;
        }
        try {
            long availableBytes = DownloadUtils.getAvailableBytes(0L);
            json.put(decrypt_string.decrypt(new int[]{12299, 106, 125, 106, 98, 103, 106, 105, 103, 110, 84, 120, 123, 106, 104, 110}), (double) availableBytes / 1024 / 1024);
            long totalBytes = downloadInfo.getTotalBytes();
            json.put(decrypt_string.decrypt(new int[]{8128, 161, 176, 171, 159, 179, 169, 186, 165}), (double) totalBytes / 1024 / 1024);
            // The ratio is skipped when either size is zero or negative, which avoids dividing by
            // zero.
            if (availableBytes <= 0 || totalBytes <= 0) {
                return json;
            }
            // Despite the names, these hold raw byte counts; the ratio is the same as it would be
            // in MB.
            double freeMB = (double) availableBytes;
            double totalMB = (double) totalBytes;
            json.put(decrypt_string.decrypt(new int[]{36644, 69, 82, 69, 77, 72, 69, 70, 72, 65, 123, 87, 84, 69, 71, 65, 123, 86, 69, 80, 77, 75}), freeMB / totalMB);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Parses the archive at savePath/name with the package manager. A parsed name that differs
     * from the declared one triggers a mismatch event and is returned instead. A missing file, a
     * failed parse or an identical name returns the declared package. downloadInfo must not be
     * null.
     */
    public static String resolvePackageName(DownloadInfo downloadInfo, AdDownloadInfo adInfo) {
        String packageName = null;
        File targetFile = new File(downloadInfo.getSavePath(), downloadInfo.getName());
        if (targetFile.exists()) {
            try {
                PackageManager pm = DownloadGlobals.getContext().getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(targetFile.getAbsolutePath(), DownloadInstallUtils.getPackageQueryFlags());
                if (info != null) {
                    packageName = info.packageName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(packageName) && !packageName.equals(downloadInfo.getPackageName())) {
            JSONObject params = new JSONObject();
            try {
                params.put(decrypt_string.decrypt(new int[]{45428, 6, 17, 21, 24, 43, 4, 21, 23, 31, 21, 19, 17, 43, 26, 21, 25, 17}), packageName);
                params.put(decrypt_string.decrypt(new int[]{188, 213, 210, 204, 201, 200, 227, 204, 221, 223, 215, 221, 219, 217, 227, 210, 221, 209, 217}), downloadInfo.getPackageName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventReporter.getInstance().sendEventWithLabelAndExtra(decrypt_string.decrypt(new int[]{48234, 15, 7, 8, 15, 14, 15, 14, 53, 11, 14}), decrypt_string.decrypt(new int[]{49737, 57, 40, 42, 34, 40, 46, 44, 22, 39, 40, 36, 44, 22, 44, 59, 59, 38, 59}), params, adInfo);
            return packageName;
        }
        return downloadInfo.getPackageName();
    }

    /**
     * Sends the install event for an ad with download and environment diagnostics. The stored
     * track URL is read first, falling back to a fixed value when empty, and is then reset to that
     * same fixed value and saved, so a later call sends the fallback.
     */
    private static void reportInstall(AdDownloadInfo adDownloadInfo) {
        if (adDownloadInfo == null) {
            return;
        }
        String trackUrl = TextUtils.isEmpty(adDownloadInfo.getTrackUrl()) ? decrypt_string.decrypt(new int[]{61623}) : adDownloadInfo.getTrackUrl();
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adDownloadInfo.getDownloadId());
        adDownloadInfo.setTrackUrl(decrypt_string.decrypt(new int[]{61623}));
        DownloadModelStore.getInstance().save(adDownloadInfo);
        JSONObject json = new JSONObject();
        putDownloadInfoJson(json, downloadInfo);
        try {
            json.putOpt(decrypt_string.decrypt(new int[]{49013, 19, 28, 27, 28, 6, 29, 42, 7, 16, 20, 6, 26, 27}), trackUrl);
            json.putOpt(decrypt_string.decrypt(new int[]{20484, 98, 109, 106, 109, 119, 108, 91, 98, 118, 107, 105, 91, 118, 97, 119, 97, 118, 114, 97, 91, 115, 109, 98, 109}), downloadInfo.isDownloadFromReserveWifi() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The ad is looked up again from the download itself; its fields fill the second block,
        // which catches any Throwable.
        AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
        DownloadJsonHelper.putInstallEnvInfo(json, downloadInfo.getId());
        try {
            json.put(decrypt_string.decrypt(new int[]{10446, 170, 161, 185, 160, 162, 161, 175, 170, 145, 168, 175, 167, 162, 171, 170, 145, 186, 167, 163, 171, 189}), adInfo.getActionCount());
            json.put(decrypt_string.decrypt(new int[]{20342, 21, 23, 24, 41, 5, 30, 25, 1, 41, 24, 25, 2, 31, 16, 31, 21, 23, 2, 31, 25, 24}), NotificationPermissionDialog.areNotificationsEnabled2() ? 1 : 2);
            // The length difference is written only when both lengths are positive. Example: an
            // expected 10485760 and a total of 10485000 give 760.
            if (downloadInfo.getExpectFileLength() > 0 && downloadInfo.getTotalBytes() > 0) {
                json.put(decrypt_string.decrypt(new int[]{35028, 178, 189, 184, 177, 139, 184, 177, 186, 179, 160, 188, 139, 179, 181, 164}), downloadInfo.getExpectFileLength() - downloadInfo.getTotalBytes());
            }
            json.put(decrypt_string.decrypt(new int[]{29783, 35, 35, 58, 51, 98, 8, 36, 35, 54, 35, 34, 36}), downloadInfo.getTTMd5CheckStatus());
            // These flags use 1 for true and 2 for false.
            json.put(decrypt_string.decrypt(new int[]{48173, 69, 76, 94, 114, 94, 72, 67, 73, 114, 73, 66, 90, 67, 65, 66, 76, 73, 114, 75, 76, 68, 65, 72, 73, 114, 75, 68, 67, 76, 65, 65, 84}), adInfo.opened.get() ? 1 : 2);
            json.put(decrypt_string.decrypt(new int[]{44553, 96, 122, 86, 124, 121, 109, 104, 125, 108, 86, 109, 102, 126, 103, 101, 102, 104, 109}), adInfo.getLinkClicked() ? 1 : 2);
            DownloadJsonHelper.putAdExtraInfo(adInfo, json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{43650, 230, 237, 245, 236, 238, 237, 227, 230, 221, 228, 235, 236, 235, 241, 234}), json, adDownloadInfo);
    }

    /** The download service started: the ad records are refreshed (mode 1). */
    @Override
    public void onStarted() {
        scheduleCheck(1);
    }

    /**
     * When the download service goes away, the pending free-space check is marked so its result
     * notes the interruption.
     */
    @Override
    public void onDestroyed() {
        cancelPendingCheck();
    }

    @Override
    public void onForeground() {
        //前台，返回任务，开始定时
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{38435, 76, 77, 98, 83, 83, 101, 76, 81, 70, 68, 81, 76, 86, 77, 71, 11, 10}));
        // Stamps the pending check before scheduling refresh mode 5; the mode reaches
        // cleanExpiredAds as its checkResult.
        cancelPendingCheck();
        scheduleCheck(5);
    }

    @Override
    public void onBackground() {
        //后台，即将离开任务，开始定时
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{32921, 246, 247, 216, 233, 233, 219, 248, 250, 242, 254, 235, 246, 236, 247, 253, 177, 176}));
        // The background refresh uses mode 6 and, unlike the foreground path, leaves the pending
        // check untouched.
        scheduleCheck(6);
    }

    /**
     * Synchronized because scheduleCheckTask and the service and foreground listeners can all
     * replace or clear pendingCheck.
     */
    synchronized void cancelPendingCheck() {
        if (pendingCheck != null) {
            pendingCheck.markChecked();
            pendingCheck = null;
        }
    }

    @Override
    public void scheduleCheck(int checkResult) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastScheduleTime < 2 * 60 * 1000) {
            return;
        }
        RefreshTask refreshTask = new RefreshTask(checkResult);
        //首次延迟执行
        long delay = lastScheduleTime > 0 ? 2000L : 8000L;
        DownloadExecutors.getInstance().scheduleDelayed(refreshTask, delay);
        lastScheduleTime = currentTime;
    }

    /**
     * Collects the ids of stale ads and removes them in one call after the loop, so the map is not
     * changed while it is being iterated. The branch taken depends on the installing flag and the
     * display type. The age limits come from settings in hours, with a default of 168 (604800000
     * ms).
     */
    private void cleanExpiredAds(ConcurrentHashMap<Long, AdDownloadInfo> adDownloadInfoMap, int checkResult) {
        List<Long> expiredAds = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        for (AdDownloadInfo downloadInfo : adDownloadInfoMap.values()) {
            boolean isInstalling = downloadInfo.installing.get();
            DownloadSettings settings = DownloadSettings.forDownloadId(downloadInfo.getDownloadId());
            String key = decrypt_string.decrypt(new int[]{37051, 200, 207, 218, 201, 207, 228, 222, 205, 222, 213, 207, 228, 222, 195, 203, 210, 201, 222, 228, 211, 212, 206, 201, 200});
            // Ads already marked installing are dropped only once they are older than the hour
            // limit.
            if (isInstalling) {
                if (currentTime - downloadInfo.getCreateTime() >= settings.getInt(key, 168) * 60 * 60 * 1000) {
                    expiredAds.add(downloadInfo.getAdId());
                }
                continue;
            }
            if (downloadInfo.getDisplayType() == 1) {
                // For display type 1 the ad also has to fail queryInstallStatus, meaning a result
                // of 0 or less, before age can expire it.
                if (queryInstallStatus(downloadInfo) <= 0 && currentTime - downloadInfo.getCreateTime() >= settings.getInt(key, 168) * 60 * 60 * 1000) {
                    expiredAds.add(downloadInfo.getAdId());
                }
                continue;
            }
            if (downloadInfo.getDisplayType() == 2) {
                // Ads with a pending patch are kept unchanged.
                if (downloadInfo.getPatchPending()) {
                    continue;
                }
                if (DownloadUtils.isAppInstalled(downloadInfo)) {
                    // Slot 4 overrides checkResult with 4. Because checkResult is the method
                    // parameter, the new value carries over to the ads visited after this one.
                    if (downloadInfo.getSlot() == 4) {
                        checkResult = downloadInfo.getSlot();
                    }
                    downloadInfo.setPatchPending(false);
                    // The install event is sent with the web URL as the action, then the ad is
                    // removed and its download file deleted.
                    JSONObject json = buildEventJson(downloadInfo, downloadInfo.getWebUrl(), checkResult);
                    AdEventReporter.getInstance().reportEventWithModel(json, downloadInfo);
                    expiredAds.add(downloadInfo.getAdId());
                    DownloadStateManager.deleteDownloadFile(downloadInfo);
                } else if (downloadInfo.getPatchPending() && downloadInfo.getSlot() == 4 && checkResult == 1 && !DownloadUtils.isAppInstalled(downloadInfo)) {
                    TraceLogger.getInstance().debug(TAG, decrypt_string.decrypt(new int[]{17065, 221, 219, 208, 250, 204, 199, 205, 232, 199, 205, 251, 204, 207, 219, 204, 218, 193, 232, 205, 236, 223, 204, 199, 221}), decrypt_string.decrypt(new int[]{32690, 76751, 78239, 77550, 74023, 126857, 127011, 158, 74671, 128103, 74827, 74189, 72479, 67939, 76702, 73173, 129022, 77317, 76701, 77550, 74023, 126857, 127011}));
                    DownloadController2.getInstance().handleDownloadStart(downloadInfo);
                } else if (currentTime - downloadInfo.getCreateTime() >= DownloadSettings.forDownloadId(downloadInfo.getDownloadId()).getInt(decrypt_string.decrypt(new int[]{10488, 158, 145, 150, 145, 139, 144, 167, 157, 142, 157, 150, 140, 167, 157, 128, 136, 145, 138, 157, 167, 144, 151, 141, 138, 139}), 168) * 60 * 60 * 1000) {
                    expiredAds.add(downloadInfo.getAdId());
                } else if (TextUtils.isEmpty(downloadInfo.getWebUrl())) {
                    expiredAds.add(downloadInfo.getAdId());
                }
                continue;
            }
            // Every display type other than 1 and 2 is removed on every pass.
            expiredAds.add(downloadInfo.getAdId());
        }
        AdDownloadManager.getInstance().removeAll(expiredAds);
    }

    @Override
    public void onResult(DownloadInfo downloadInfo, DownloadRecord scanResult) {
        if (downloadInfo == null || scanResult == null) {
            return;
        }
        DownloadSettings settings = DownloadSettings.forDownloadId(downloadInfo.getId());
        JSONArray extraKeys = settings.getJSONArray(decrypt_string.decrypt(new int[]{48185, 88, 81, 102, 75, 92, 73, 86, 75, 77, 102, 90, 86, 87, 95, 80, 94}));
        if (scanResult.versionCode != 0) {
            downloadInfo.getTempCacheData().remove(decrypt_string.decrypt(new int[]{27021, 228, 227, 249, 232, 227, 249}));
        }
        if (extraKeys != null) {
            JSONObject tempJson = buildTempCacheJson(downloadInfo, scanResult);
            if (tempJson != null) {
                downloadInfo.getTempCacheData().put(decrypt_string.decrypt(new int[]{25649, 80, 89, 110, 84, 73, 69, 110, 91, 66, 94, 95}), tempJson);
            }
        }
    }

    @Override
    public void onAppInstallFinished(DownloadInfo downloadInfo, String packageName) {
        if (downloadInfo == null) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{2468, 205, 202, 194, 203, 132, 205, 215, 132, 202, 209, 200, 200}));
            return;
        }
        DownloadSettings keys = DownloadSettings.forDownloadInfo(downloadInfo);
        int bkScene = keys.getInt(decrypt_string.decrypt(new int[]{8528, 51, 56, 53, 51, 59, 15, 49, 32, 32, 60, 57, 62, 59, 15, 61, 63, 52, 53}));
        if ((bkScene & 0x2) != 0) {
            // This temp-cache JSON receives the retry marker and is sent as the event extra.
            JSONObject json = (JSONObject) downloadInfo.getTempCacheData().get(decrypt_string.decrypt(new int[]{20409, 216, 209, 230, 220, 193, 205, 230, 211, 202, 214, 215}));
            ForegroundTimer.getInstance().scheduleCheckWithConfig(new ForegroundTimerCallback() {
                @Override
                public void onResult(boolean isSuccess) {
                    if (!isSuccess) {
                        Intent intent = (Intent) downloadInfo.getTempCacheData().get(decrypt_string.decrypt(new int[]{24077, 100, 99, 121, 104, 99, 121}));
                        String key = decrypt_string.decrypt(new int[]{12417, 227, 224, 226, 234, 244, 241});
                        if (intent != null) {
                            // The Intent is removed before launch, so a later callback cannot
                            // launch it again.
                            downloadInfo.getTempCacheData().remove(decrypt_string.decrypt(new int[]{24077, 100, 99, 121, 104, 99, 121}));
                            DownloadInstallUtils.tryStartActivity(DownloadGlobals.getContext(), intent);
                            DownloadUtils.putSafely(json, key, 1);
                        } else {
                            DownloadUtils.putSafely(json, key, 2);
                        }
                    }
                    AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
                    if (adInfo != null) {
                        // The success and failure outcomes use different event names. A missing ad
                        // record produces a warning instead of an event.
                        AdEventReporter.getInstance().sendEventWithExtra(isSuccess ? decrypt_string.decrypt(new int[]{15346, 155, 156, 129, 134, 147, 158, 158, 151, 128, 173, 150, 151, 158, 147, 139, 173, 129, 135, 145, 145, 151, 129, 129}) : decrypt_string.decrypt(new int[]{12611, 42, 45, 48, 55, 34, 47, 47, 38, 49, 28, 39, 38, 47, 34, 58, 28, 37, 34, 42, 47, 38, 39}), json, adInfo);
                    } else {
                        ErrorReporter.getInstance().reportWarning(decrypt_string.decrypt(new int[]{35306, 139, 130, 202, 132, 139, 158, 131, 156, 143, 167, 133, 142, 143, 134, 215, 132, 159, 134, 134}));
                    }
                    if (isSuccess) {
                        // Only a successful outcome notifies the global download callbacks, with
                        // action 1 and null details.
                        DownloadGlobals.getDownloadCallbacks().onDownloadAction(DownloadGlobals.getContext(), null, null, null, null, 1);
                    }
                }
            });
        }
    }

    /**
     * Decides whether a display type 1 ad may still be in use. It returns 1 to keep it, 0 when it
     * has been or is now reported as opened, and -1 when there is nothing left to track. Example:
     * the default window of 48 hours is 172800000 ms, and any record younger than that returns 1.
     */
    private int queryInstallStatus(AdDownloadInfo info) {
        DownloadSettings settings = DownloadSettings.forDownloadId(info.getDownloadId());
        double windowHours = settings.getDouble(decrypt_string.decrypt(new int[]{51488, 68, 79, 87, 78, 76, 79, 65, 68, 127, 70, 65, 73, 76, 69, 68, 127, 70, 73, 78, 65, 76, 76, 89, 127, 72, 79, 85, 82, 83}), 48.0);
        // A zero or negative window turns the check off and makes the ad expirable.
        if (windowHours <= 0) {
            return -1;
        }
        long now = System.currentTimeMillis();
        if (now - info.getCreateTime() < windowHours * 60 * 60 * 1000) {
            return 1;
        }
        // An ad already marked opened returns 0 without sending another event.
        if (info.opened.get()) {
            return 0;
        }
        Downloader downloader = Downloader.getInstance(DownloadGlobals.getContext());
        DownloadInfo downloadInfo = downloader.getDownloadInfo(info.getDownloadId());
        if (downloadInfo == null) {
            return -1;
        }
        int status = downloadInfo.getRealStatus();
        // Real status values -3 and -4 give -1, as does a missing download record.
        if (status == -3 || status == -4) {
            return -1;
        }
        // An active download keeps the ad.
        if (DownloadStatus.isDownloading(status)) {
            return 1;
        }
        // Only the caller that flips opened from false to true sends the event and saves the
        // record. A lost race, or an exception while building the event, falls through to 1.
        if (info.opened.compareAndSet(false, true)) {
            try {
                JSONObject json = new JSONObject();
                putDownloadInfoJson(json, downloadInfo);
                json.putOpt(decrypt_string.decrypt(new int[]{47947, 47, 36, 60, 37, 39, 36, 42, 47, 20, 56, 63, 42, 63, 62, 56}), status);
                json.putOpt(decrypt_string.decrypt(new int[]{38205, 91, 92, 84, 81, 98, 78, 73, 92, 73, 72, 78}), info.getState());
                json.putOpt(decrypt_string.decrypt(new int[]{26531, 197, 194, 202, 207, 252, 206, 208, 196}), info.getFilePath());
                json.put(decrypt_string.decrypt(new int[]{26110, 154, 145, 137, 144, 146, 145, 159, 154, 161, 152, 159, 151, 146, 155, 154, 161, 138, 151, 147, 155, 141}), info.getActionCount());
                if (downloadInfo.getTotalBytes() > 0) {
                    // Progress as a fraction: for example 5242880 of 10485760 bytes gives 0.5. It
                    // is skipped when the total is unknown.
                    json.put(decrypt_string.decrypt(new int[]{3714, 230, 237, 245, 236, 238, 237, 227, 230, 221, 242, 231, 240, 225, 231, 236, 246}), (double) downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
                }
                json.put(decrypt_string.decrypt(new int[]{59905, 104, 114, 94, 116, 113, 101, 96, 117, 100, 94, 101, 110, 118, 111, 109, 110, 96, 101}), info.getLinkClicked() ? 1 : 2);
                AdEventReporter.getInstance().sendEventWithLabelAndExtra(info.getPackageName(), decrypt_string.decrypt(new int[]{61680, 148, 159, 135, 158, 156, 159, 145, 148, 175, 150, 145, 153, 156, 149, 148, 175, 150, 153, 158, 145, 156, 156, 137}), json, info);
                DownloadModelStore.getInstance().save(info);
                return 0;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    /**
     * Builds the scan JSON for onResult: the scan fields, the download id and name, and the
     * install environment. It is sent as an event before being returned. With no ad record for the
     * download it returns null and sends nothing.
     */
    private JSONObject buildTempCacheJson(DownloadInfo downloadInfo, DownloadRecord scanResult) {
        AdDownloadInfo downloadInfo1 = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
        if (downloadInfo1 == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        scanResult.fillJson(json);
        try {
            json.put(decrypt_string.decrypt(new int[]{59707, 95, 84, 76, 85, 87, 84, 90, 95, 100, 82, 95}), downloadInfo.getId());
            json.put(decrypt_string.decrypt(new int[]{38291, 253, 242, 254, 246}), downloadInfo.getName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        DownloadJsonHelper.putInstallEnvInfo(json, downloadInfo.getId());
        AdEventReporter.getInstance().sendEventWithLabelAndExtra(decrypt_string.decrypt(new int[]{21094, 3, 11, 4, 3, 2, 3, 2, 57, 7, 2}), decrypt_string.decrypt(new int[]{15615, 158, 151, 160, 141, 154, 140, 138, 147, 139}), json, downloadInfo1);
        return json;
    }

    /**
     * Builds the payload for install events. It holds the slot value, ad extras and 1/2 flags,
     * then the download diagnostics, elapsed time and restored scan fields when a download exists.
     * The install check result comes last. The action argument is used as the package name in
     * checkInstallStatus. Exceptions are printed and the partly built object is returned.
     */
    private JSONObject buildEventJson(AdDownloadInfo adInfo, String action, int slot) {
        JSONObject json = new JSONObject();
        try {
            DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adInfo.getDownloadId());
            json.putOpt(decrypt_string.decrypt(new int[]{13450, 249, 233, 239, 228, 239}), slot);
            DownloadJsonHelper.putInstallEnvInfo(json, adInfo.getDownloadId());
            DownloadJsonHelper.putAdExtraInfo(adInfo, json);
            json.put(decrypt_string.decrypt(new int[]{25742, 231, 253, 209, 251, 254, 234, 239, 250, 235, 209, 234, 225, 249, 224, 226, 225, 239, 234}), adInfo.getLinkClicked() ? 1 : 2);
            json.put(decrypt_string.decrypt(new int[]{12906, 3, 4, 25, 30, 11, 6, 6, 53, 11, 12, 30, 15, 24, 53, 8, 11, 9, 1, 53, 11, 26, 26}), adInfo.getDownloaded() ? 1 : 2);
            json.putOpt(decrypt_string.decrypt(new int[]{13168, 19, 28, 21, 17, 30, 47, 3, 0, 17, 19, 21, 47, 25, 30, 3, 4, 17, 28, 28, 47, 0, 17, 2, 17, 29, 3}), adInfo.getBackground() ? decrypt_string.decrypt(new int[]{14722, 179}) : decrypt_string.decrypt(new int[]{398, 188}));
            if (downloadInfo != null) {
                putDownloadInfoJson(json, downloadInfo);
                json.put(decrypt_string.decrypt(new int[]{4378, 111, 116, 115, 116, 105, 110, 123, 118, 118, 69, 104, 127, 105, 111, 119, 127, 69, 121, 117, 111, 116, 110}), downloadInfo.getUninstallResumeCount());
                try {
                    // The elapsed time is counted from the startTime set by scheduleCheckTask. It
                    // is compared with a threshold whose default is 86400000 ms, writing 1 when it
                    // is longer.
                    if (adInfo.getStartTime() > 0) {
                        long duration = System.currentTimeMillis() - adInfo.getStartTime();
                        json.put(decrypt_string.decrypt(new int[]{62778, 83, 84, 73, 78, 91, 86, 86, 101, 78, 83, 87, 95}), duration);
                        DownloadSettings settings = DownloadSettings.forDownloadId(downloadInfo.getId());
                        long threshold = settings.getLong(decrypt_string.decrypt(new int[]{50079, 252, 247, 250, 252, 244, 192, 246, 241, 236, 235, 254, 243, 243, 192, 249, 246, 241, 246, 236, 247, 192, 250, 231, 239, 246, 237, 250, 251, 192, 251, 234, 237, 254, 235, 246, 240, 241}), 86400000L);
                        try {
                            json.put(decrypt_string.decrypt(new int[]{64098, 11, 12, 17, 22, 3, 14, 14, 61, 7, 26, 18, 11, 16, 7, 6}), duration > threshold ? 1 : 0);
                        } catch (Throwable e) {
                        }
                    }
                } catch (Throwable e) {
                }
                ConcurrentHashMap<String, Object> tempCache = downloadInfo.getTempCacheData();
                String cacheKey = decrypt_string.decrypt(new int[]{60173, 108, 101, 82, 108, 121, 121, 104, 96, 125, 121});
                // A scan result cached as a string in the temp cache is turned back into a record
                // and its fields are merged into the payload.
                String value = IoUtils.getStringOrDefault(tempCache.get(cacheKey), null);
                if (!TextUtils.isEmpty(value)) {
                    DownloadRecord scanResult = DownloadRecord.fromJson(value);
                    if (scanResult != null) {
                        scanResult.fillJson(json);
                    }
                }
            }
            // Maps the install check result to a second field: 3000 gives 2, 3001 gives 0, and
            // every other code (3002, 3010, 3011) gives 1.
            int checkResult = checkInstallStatus(adInfo, downloadInfo, action, json);
            json.put(decrypt_string.decrypt(new int[]{55530, 140, 139, 131, 134, 181, 153, 158, 139, 158, 159, 153}), checkResult);
            if (checkResult == 3000) {
                json.put(decrypt_string.decrypt(new int[]{15035, 211, 210, 209, 218, 216, 208}), 2);
            } else if (checkResult == 3001) {
                json.put(decrypt_string.decrypt(new int[]{15035, 211, 210, 209, 218, 216, 208}), 0);
            } else {
                json.put(decrypt_string.decrypt(new int[]{15035, 211, 210, 209, 218, 216, 208}), 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Sends a progress event for a download with a known ad record; without one it reports a
     * message and returns. Byte values are converted to MB using the argument names as given.
     * Example: segmentStart 1048576 and segmentLength 3145728 give 1.0 and (3145728 − 1048576) /
     * 1048576 = 2.0.
     */
    public void reportDownloadProgress(DownloadInfo downloadInfo, long segmentStart, long segmentLength, long chunkCount, long totalDownloaded, long segmentIndex, boolean isNewChunk) {
        AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
        if (adInfo == null) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{42766, 122, 124, 119, 93, 107, 96, 106, 77, 98, 107, 111, 124, 93, 126, 111, 109, 107, 75, 120, 107, 96, 122, 46, 96, 111, 122, 103, 120, 107, 67, 97, 106, 107, 98, 46, 96, 123, 98, 98}));
            return;
        }
        try {
            JSONObject downloadProgress = new JSONObject();
            downloadProgress.putOpt(decrypt_string.decrypt(new int[]{39088, 195, 192, 209, 211, 213, 239, 210, 213, 214, 223, 194, 213}), (double) segmentStart / 1024 / 1024);
            downloadProgress.putOpt(decrypt_string.decrypt(new int[]{61824, 243, 240, 225, 227, 229, 223, 227, 236, 229, 225, 238, 229, 228}), (double) (segmentLength - segmentStart) / 1024 / 1024);
            downloadProgress.putOpt(decrypt_string.decrypt(new int[]{13387, 40, 39, 46, 42, 37, 20, 62, 59, 20, 63, 34, 38, 46, 20, 40, 36, 56, 63}), totalDownloaded);
            downloadProgress.putOpt(decrypt_string.decrypt(new int[]{14754, 203, 209, 253, 198, 205, 213, 204, 206, 205, 195, 198, 253, 208, 199, 209, 214, 195, 208, 214, 199, 198}), isNewChunk ? 1 : 0);
            downloadProgress.putOpt(decrypt_string.decrypt(new int[]{42933, 215, 204, 193, 208, 234, 199, 208, 196, 192, 220, 199, 208, 209}), chunkCount);
            downloadProgress.putOpt(decrypt_string.decrypt(new int[]{47996, 30, 5, 8, 25, 35, 14, 25, 13, 9, 21, 14, 25, 24, 35, 29, 26, 8, 25, 14}), (double) (chunkCount - segmentLength) / 1024 / 1024);
            downloadProgress.putOpt(decrypt_string.decrypt(new int[]{52402, 209, 222, 215, 211, 192, 237, 193, 222, 215, 215, 194, 237, 198, 219, 223, 215}), segmentIndex);
            DownloadJsonHelper.putBasicDownloadInfo(downloadInfo, downloadProgress);
            AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{57129, 74, 69, 76, 72, 71, 92, 89}), downloadProgress, adInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the downloaded APK with the installed package. When both version codes are positive
     * and differ, it returns 3011 if the installed one is newer and 3010 if it is older. Otherwise
     * the md5 step (setting default 1) gives 3000 for result 0 and 3002 for result 1. Any other
     * md5 result, or the setting off, gives 3001. Example: APK 120 and installed 121 give 3011.
     */
    private int checkInstallStatus(AdDownloadInfo adInfo, DownloadInfo downloadInfo, String packageName, JSONObject json) {
        int downloadVersion = DownloadInstallUtils.getApkVersionCode(DownloadGlobals.getContext(), downloadInfo);
        int installedVersion = DownloadUtils.getInstalledVersionCode(DownloadGlobals.getContext(), packageName);
        if (downloadVersion > 0 && installedVersion > 0 && downloadVersion != installedVersion) {
            return installedVersion > downloadVersion ? 3011 : 3010;
        }
        int needCheckMd5 = DownloadSettings.forDownloadId(adInfo.getDownloadId()).getInt(decrypt_string.decrypt(new int[]{42876, 21, 18, 15, 8, 29, 16, 16, 35, 26, 21, 18, 21, 15, 20, 35, 31, 20, 25, 31, 23, 35, 8, 8, 17, 24, 73}), 1);
        if (needCheckMd5 == 1) {
            // Despite its name, sourceDir holds the md5 that cacheFilePath stored under the ad id.
            // When it is missing, the md5 is computed from the download's target file, provided a
            // download exists.
            String sourceDir = DownloadGlobals.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{28758, 37, 38, 9, 34, 34, 50, 57, 33, 56, 58, 57, 55, 50, 51, 36, 9, 59, 50, 99}), 0).getString(String.valueOf(adInfo.getAdId()), null);
            if (TextUtils.isEmpty(sourceDir) && downloadInfo != null) {
                sourceDir = DownloadUtils2.getFileMd5(downloadInfo.getTargetFilePath());
            }
            // Despite its name, baseFile holds the installed package's source directory, which
            // checkFileMd5 compares with the md5 above.
            String baseFile = DownloadUtils2.getSourceDir(packageName);
            int checkMd5 = DownloadUtils2.checkFileMd5(sourceDir, baseFile);
            try {
                json.put(decrypt_string.decrypt(new int[]{5216, 20, 20, 13, 4, 85, 63, 19, 20, 1, 20, 21, 19}), checkMd5);
            } catch (Throwable e) {
            }
            if (checkMd5 == 0) {
                return 3000;
            } else if (checkMd5 == 1) {
                return 3002;
            }
        }
        return 3001;
    }

    /**
     * Computes the download file's md5 on a worker thread and stores it in shared preferences
     * keyed by ad id, for checkInstallStatus to read after install. It does nothing when the
     * setting is 0 (default 1) or the target path is empty. An empty md5 is not stored.
     */
    public void cacheFilePath(DownloadInfo downloadInfo, AdDownloadInfo adInfo) {
        if (downloadInfo == null || adInfo == null) {
            return;
        }
        DownloadSettings settings = DownloadSettings.forDownloadId(downloadInfo.getId());
        int needCheckMd5 = settings.getInt(decrypt_string.decrypt(new int[]{64296, 65, 70, 91, 92, 73, 68, 68, 119, 78, 65, 70, 65, 91, 64, 119, 75, 64, 77, 75, 67, 119, 92, 92, 69, 76, 29}), 1);
        if (needCheckMd5 == 0) {
            return;
        }
        final String targetPath = downloadInfo.getTargetFilePath();
        if (TextUtils.isEmpty(targetPath)) {
            return;
        }
        DownloadExecutors.getInstance().executeWorker(new Runnable() {
            @Override
            public void run() {
                String md5 = DownloadUtils2.getFileMd5(targetPath);
                if (TextUtils.isEmpty(md5)) {
                    return;
                }
                SharedPreferences sp = DownloadGlobals.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{32238, 157, 158, 177, 154, 154, 138, 129, 153, 128, 130, 129, 143, 138, 139, 156, 177, 131, 138, 219}), 0);
                // apply() writes asynchronously, so a read that follows immediately may still see
                // the previous value.
                sp.edit().putString(String.valueOf(adInfo.getAdId()), md5).apply();
            }
        });
    }

    /**
     * Refresh job queued by scheduleCheck. It is an inner class so it can call the outer
     * instance's cleanExpiredAds. It first lets AdDownloadManager expire stale entries, then
     * cleans the remaining map, skipping a null or empty one. Exceptions are only printed.
     */
    private class RefreshTask implements Runnable {
        private final int refreshMode;

        public RefreshTask(int refreshMode) {
            this.refreshMode = refreshMode;
        }

        @Override
        public void run() {
            try {
                AdDownloadManager.getInstance().expireStale();
                ConcurrentHashMap<Long, AdDownloadInfo> adDownloadInfoMap = AdDownloadManager.getInstance().getAllAds();
                if (adDownloadInfoMap != null && !adDownloadInfoMap.isEmpty()) {
                    cleanExpiredAds(adDownloadInfoMap, refreshMode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delayed free-space and integrity check for one ad. It carries the ids plus the scheduling
     * time and mode recorded by scheduleCheckTask. After its checks it reports an event and hands
     * off to scheduleDelayedRefresh.
     */
    private static class CheckTask implements Runnable {
        private int downloadId;
        private long adId;
        private long scheduledTime;
        /**
         * Stays 0 until markChecked runs, which happens only when the task is cancelled or
         * replaced before it runs.
         */
        private long checkTime;
        /**
         * Starts as the mode passed to scheduleCheckTask and is overwritten with the resolved
         * result in isEligible.
         */
        private int checkResult;

        private CheckTask(long adId, int downloadId, long scheduledTime, int checkResult) {
            this.adId = adId;
            this.downloadId = downloadId;
            this.scheduledTime = scheduledTime;
            this.checkResult = checkResult;
        }

        private void markChecked() {
            this.checkTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            // Whenever isEligible gets past its early returns it returns true, so the delayed
            // follow-up report is queued right after its event is sent.
            try {
                if (isEligible()) {
                    AdDownloadController2.getInstance().scheduleDelayedRefresh(adId, downloadId);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns false, without any event, when the ad is gone, installed or marked installing,
         * or its download record is missing. Otherwise it computes the free-space verdict,
         * resolves the check result, sends the event and returns true.
         */
        boolean isEligible() {
            AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(adId);
            if (adDownloadInfo == null) {
                return false;
            }
            if (DownloadUtils.isAppInstalled(adDownloadInfo)) {
                return false;
            }
            if (adDownloadInfo.installing.get()) {
                return false;
            }
            DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adDownloadInfo.getDownloadId());
            if (downloadInfo == null) {
                return false;
            }
            long lastAvailableBytes = adDownloadInfo.getLastClickTime();
            long currentAvailableBytes = DownloadUtils.getFreeSpace(Environment.getDataDirectory());
            // Example: 8589934592 current free bytes give 858993459 after dividing by 10, so the
            // 524288000 cap applies. A 104857600-byte file needs 262144000 more, for a threshold
            // of 786432000. A stored reading of 1073741824 meets it, so hasCleanedUp is true.
            long granularitySize = 500 * 1024 * 1024;
            long minSpaceNeeded = Math.min(granularitySize, currentAvailableBytes / 10);
            long fileSize = downloadInfo.getTotalBytes();
            double requiredSpace = 2.5 * fileSize;
            // A reading of -1 or less, or an unknown file size of -1 or less, counts as cleaned up
            // instead of failing the check.
            boolean hasCleanedUp = lastAvailableBytes <= -1 || fileSize <= -1 || !(lastAvailableBytes < minSpaceNeeded + requiredSpace);
            boolean hasUnknownSourceInstallEnabled = UnknownSourceInstaller.canInstallUnknownSources(DownloadGlobals.getContext());
            JSONObject json = new JSONObject();
            // The chained assignment stores the resolved value back into the task's checkResult.
            int result = checkResult = resolveCheckResult(hasCleanedUp, adDownloadInfo, downloadInfo, hasUnknownSourceInstallEnabled, json);
            try {
                json.putOpt(decrypt_string.decrypt(new int[]{23385, 63, 56, 48, 53, 6, 42, 45, 56, 45, 44, 42}), result);
                json.putOpt(decrypt_string.decrypt(new int[]{42616, 25, 14, 25, 17, 20, 25, 26, 20, 29, 39, 11, 8, 25, 27, 29}), lastAvailableBytes / 1024 / 1024);
                json.putOpt(decrypt_string.decrypt(new int[]{23662, 26, 1, 26, 15, 2, 49, 29, 30, 15, 13, 11}), currentAvailableBytes / 1024 / 1024);
                if (fileSize > 0) {
                    json.putOpt(decrypt_string.decrypt(new int[]{14208, 240, 225, 227, 235, 225, 231, 229, 223, 243, 233, 250, 229}), fileSize / 1024 / 1024);
                }
                json.putOpt(decrypt_string.decrypt(new int[]{54544, 99, 96, 113, 115, 117, 79, 117, 126, 127, 101, 119, 120}), hasCleanedUp ? 1 : 2);
                if (lastAvailableBytes > 0 && fileSize > 0) {
                    json.put(decrypt_string.decrypt(new int[]{40571, 26, 13, 26, 18, 23, 26, 25, 23, 30, 36, 8, 11, 26, 24, 30, 36, 9, 26, 15, 18, 20}), (double) lastAvailableBytes / (double) fileSize);
                }
                json.putOpt(decrypt_string.decrypt(new int[]{45599, 111, 122, 109, 114, 118, 108, 108, 118, 112, 113, 64, 106, 113, 116, 113, 112, 104, 113, 64, 108, 112, 106, 109, 124, 122, 64, 118, 113, 108, 107, 126, 115, 115}), hasUnknownSourceInstallEnabled ? 1 : 2);
                json.put(decrypt_string.decrypt(new int[]{57825, 136, 146, 190, 148, 145, 133, 128, 149, 132, 190, 133, 142, 150, 143, 141, 142, 128, 133}), adDownloadInfo.getLinkClicked() ? 1 : 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AdEventReporter.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{47177, 32, 39, 58, 61, 40, 37, 37, 22, 47, 40, 32, 37, 44, 45}), json, adDownloadInfo);
            return true;
        }

        /**
         * Checks run in a fixed order. An invalid md5 status gives 2005 (when the setting is on,
         * default 1). Any starting mode other than 2000 is returned unchanged. A signature
         * mismatch with the installed app gives 2006. Too little space gives 2002. A task marked
         * after scheduling gives 2003 or 2004. Everything else gives 2000.
         */
        private int resolveCheckResult(boolean hasCleanedUp, AdDownloadInfo downloadInfo, DownloadInfo downloadInfo1, boolean hasUnknownSourceInstallEnabled, JSONObject json) {
            DownloadSettings settings = DownloadSettings.forDownloadId(downloadInfo1.getId());
            if (settings.getInt(decrypt_string.decrypt(new int[]{23419, 18, 21, 8, 15, 26, 23, 23, 36, 29, 26, 18, 23, 30, 31, 36, 24, 19, 30, 24, 16, 36, 15, 15, 22, 31, 78}), 1) == 1) {
                int md5Status = downloadInfo1.checkMd5Status();
                try {
                    json.put(decrypt_string.decrypt(new int[]{9752, 108, 108, 117, 124, 45, 71, 107, 108, 121, 108, 109, 107}), md5Status);
                } catch (Throwable throwable) {
                }
                if (!IoUtils.isMd5Valid(md5Status)) {
                    return 2005;
                }
            }
            // At this point the field still holds the starting mode, because isEligible assigns
            // the result only after this method returns.
            int result = checkResult;
            if (result != 2000) {
                return result;
            }
            // The web URL is used as the package for both the installed check and the signature
            // lookup; the APK's signatures come from the downloaded file.
            if (settings.getInt(decrypt_string.decrypt(new int[]{57210, 19, 20, 9, 14, 27, 22, 22, 37, 28, 27, 19, 22, 31, 30, 37, 25, 18, 31, 25, 17, 37, 9, 19, 29, 20, 27, 14, 15, 8, 31}), 1) == 1 && DownloadUtils.isAppInstalled(DownloadGlobals.getContext(), downloadInfo.getWebUrl())) {
                Signature[] installedSignatures = DownloadUtils.getInstalledSignatures(DownloadGlobals.getContext(), downloadInfo.getWebUrl());
                Signature[] apkSignatures = DownloadUtils.getApkSignatures(DownloadGlobals.getContext(), downloadInfo1.getTargetFilePath());
                if (!DownloadUtils.signaturesMatch(apkSignatures, installedSignatures)) {
                    return 2006;
                }
            }
            if (!hasCleanedUp) {
                return 2002;
            }
            long checkTime = this.checkTime;
            long delayTime = this.scheduledTime;
            // checkTime exceeds scheduledTime only after markChecked, that is when a newer check
            // or a service or foreground event interrupted this one. Without the unknown-source
            // install permission this gives 2003, and with it 2004.
            if (checkTime > delayTime) {
                try {
                    json.put(decrypt_string.decrypt(new int[]{31895, 254, 249, 228, 227, 246, 251, 251, 200, 227, 254, 250, 242}), checkTime - delayTime);
                    // The ad's startTime equals scheduledTime until a later scheduleCheckTask
                    // updates it, so 1 means a newer check was started for the same ad.
                    json.put(decrypt_string.decrypt(new int[]{46562, 139, 140, 145, 150, 131, 142, 142, 189, 131, 133, 131, 139, 140}), downloadInfo.getStartTime() <= scheduledTime ? 0 : 1);
                } catch (Throwable throwable) {
                }
                if (!hasUnknownSourceInstallEnabled) {
                    return 2003;
                }
                return 2004;
            }
            return 2000;
        }
    }
}
