/*
 * Decides which download records handed in by the downloader are enqueued again or shown again as
 * notifications, and holds Wi-Fi-bound records until Wi-Fi returns. resumeDownloads moves the work
 * off the main thread to handleDownloads, which tells the status listener about the batch, reads
 * the Wi-Fi state once and runs handleInfo on each record. handleInfo branches on the real status:
 * status -5 may be enqueued again within count, age and interval limits taken from per-download
 * settings; status -3 with a complete file and an app that is not installed gets its notification
 * back; status -2 is enqueued on Wi-Fi or shown as paused. Ids that must wait for Wi-Fi collect in
 * pendingIds, and a one-shot broadcast receiver registered afterwards runs handleInfo on them
 * again once Wi-Fi is seen.
 */
package com.ss.android.socialbase.appdownloader.resume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.DownloadInstallUtils;
import com.ss.android.socialbase.appdownloader.callback.DownloadHandleListener;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotification;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.DownloadStore;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadResumeHandler implements DownloadStore {

    /**
     * Download ids waiting for Wi-Fi. The list is created lazily, filled by handleInfo and drained
     * by the receiver task; handleDownloads and the drain step both hold this object's lock while
     * they touch it.
     */
    private List<Integer> pendingIds;
    /**
     * Set and cleared both from handleDownloads and from the receiver callback. A non-null value
     * means a receiver is registered, which keeps a second one from being added.
     */
    private volatile BroadcastReceiver wifiReceiver;

    @Override
    public List<String> getSupportedTypes() {
        return DownloadInstallUtils.getRequiredPermissions();
    }

    @Override
    public void resumeDownloads(final List<DownloadInfo> downloadInfoList, final int method) {
        // On the main thread the work goes to the CPU executor and exceptions there are only
        // logged; on any other thread it runs inline and exceptions reach the caller.
        if (DownloadUtils.isMainThread()) {
            DownloadServiceHub.getCpuExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        handleDownloads(downloadInfoList, method);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            handleDownloads(downloadInfoList, method);
        }
    }

    /**
     * Synchronized so two batches cannot interleave their changes to pendingIds or both register a
     * receiver.
     */
    private synchronized void handleDownloads(List<DownloadInfo> downloadInfoList, int method) {
        if (downloadInfoList == null || downloadInfoList.isEmpty()) {
            return;
        }
        // The listener hears of every non-empty batch before the context check, even when nothing
        // else is done with it.
        DownloadHandleListener iDownloadListener = AppDownloadController.getInstance().getStatusListener();
        if (iDownloadListener != null) {
            iDownloadListener.onDownloadsLoaded(downloadInfoList);
        }
        Context context = DownloadServiceHub.getContext();
        if (context == null) {
            return;
        }
        // The Wi-Fi state is read once per batch, so every record in it is judged against the same
        // network state.
        boolean isWifi = IoUtils.isWifi(context);
        for (DownloadInfo downloadInfo : downloadInfoList) {
            handleInfo(context, downloadInfo, isWifi, method);
        }
        // A receiver is registered only when this batch or an earlier one left ids waiting and
        // none is registered yet.
        if (pendingIds != null && !pendingIds.isEmpty() && this.wifiReceiver == null) {
            this.wifiReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final Context applicationContext = context.getApplicationContext();
                    // A broadcast that arrives while Wi-Fi is still off is ignored and the
                    // receiver stays registered for the next one.
                    if (!IoUtils.isWifi(applicationContext)) { //再检测一次当前环境
                        return;
                    }
                    DownloadLogger.debug(decrypt_string.decrypt(new int[]{21817, 117, 88, 76, 87, 90, 81, 107, 92, 74, 76, 84, 92}), decrypt_string.decrypt(new int[]{63242, 101, 100, 88, 111, 105, 111, 99, 124, 111, 42, 48, 42, 125, 99, 108, 99, 42, 105, 101, 100, 100, 111, 105, 126, 111, 110, 42, 43, 43, 43}));
                    DownloadServiceHub.getCpuExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Integer[] ids;
                                // The ids are copied and the list cleared under the lock, so an id
                                // queued by a concurrent batch is either taken now or left for a
                                // later receiver.
                                synchronized (DownloadResumeHandler.this) {
                                    if (pendingIds == null || pendingIds.isEmpty()) {
                                        return;
                                    }
                                    int size = pendingIds.size();
                                    ids = new Integer[size];
                                    pendingIds.toArray(ids);
                                    pendingIds.clear();
                                }
                                for (int id : ids) {
                                    DownloadInfo downloadInfo = Downloader.getInstance(applicationContext).getDownloadInfo(id);
                                    // Each record is read again and handled only if it is still
                                    // status -5, or status -2 with the Wi-Fi reservation flag; a
                                    // record whose status changed meanwhile is skipped. handleInfo
                                    // then runs with isWifi true and method 2.
                                    if (downloadInfo != null && (downloadInfo.getRealStatus() == -5 || (downloadInfo.getRealStatus() == -2 && downloadInfo.isPauseReserveOnWifi()))) {
                                        handleInfo(applicationContext, downloadInfo, true, 2);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The receiver unregisters itself after its first Wi-Fi broadcast, so it
                    // drains at most once; ids queued later need a new batch to register another
                    // receiver.
                    try {
                        applicationContext.unregisterReceiver(DownloadResumeHandler.this.wifiReceiver);
                    } catch (Throwable thr) {
                        thr.printStackTrace();
                    }
                    DownloadResumeHandler.this.wifiReceiver = null;
                }
            };
            // If registration fails the field is reset so a later batch can try again, and the
            // queued ids stay in pendingIds.
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(decrypt_string.decrypt(new int[]{55176, 233, 230, 236, 250, 231, 225, 236, 166, 230, 237, 252, 166, 235, 231, 230, 230, 166, 203, 199, 198, 198, 205, 203, 220, 193, 222, 193, 220, 209, 215, 203, 192, 201, 198, 207, 205}));
                context.registerReceiver(this.wifiReceiver, filter);
            } catch (Throwable thr) {
                thr.printStackTrace();
                this.wifiReceiver = null;
            }
        }
    }

    /**
     * 处理DownloadInfo
     */
    private void handleInfo(final Context context, final DownloadInfo downloadInfo, boolean isWifi, int method) {
        boolean handle;
        if (downloadInfo == null || !downloadInfo.isShowNotification()) { //非通知栏方式显示的话不处理
            return;
        }
        int status = downloadInfo.getRealStatus();
        String TAG = decrypt_string.decrypt(new int[]{5219, 79, 67, 0, 2, 13, 48, 11, 12, 20, 45, 12, 23, 10, 5, 10, 0, 2, 23, 10, 12, 13, 67, 94, 67});
        String tag = decrypt_string.decrypt(new int[]{9432, 148, 185, 173, 182, 187, 176, 138, 189, 171, 173, 181, 189});
        // Status -5 is handled here only when the MIME type equals the decoded constant or the
        // file is not yet downloaded; otherwise neither check below matches -5, so nothing
        // happens.
        if (status == -5) {
            String mimeType = downloadInfo.getMimeType();
            if (decrypt_string.decrypt(new int[]{55078, 71, 86, 86, 74, 79, 69, 71, 82, 79, 73, 72, 9, 82, 82, 86, 71, 82, 69, 78}).equalsIgnoreCase(mimeType) || !downloadInfo.isDownloaded()) {
                DownloadSettings optimisedDownloadResumeConfig = DownloadSettings.forDownloadId(downloadInfo.getId());
                // The retry count limit defaults to 0, so with no setting the count test fails for
                // any non-negative count; the age window defaults to 72 hours and the retry
                // interval to 12 hours.
                int maxFailedResumeCount = optimisedDownloadResumeConfig.getInt(decrypt_string.decrypt(new int[]{2891, 45, 42, 34, 39, 46, 47, 20, 57, 46, 56, 62, 38, 46, 20, 38, 42, 51, 20, 40, 36, 62, 37, 63}), 0);
                double maxHandleDownloadingMatchTime = optimisedDownloadResumeConfig.getDouble(decrypt_string.decrypt(new int[]{24575, 153, 158, 150, 147, 154, 155, 160, 141, 154, 140, 138, 146, 154, 160, 146, 158, 135, 160, 151, 144, 138, 141, 140}), 72.0);
                double failedResumeInterval = optimisedDownloadResumeConfig.getDouble(decrypt_string.decrypt(new int[]{55696, 246, 241, 249, 252, 245, 244, 207, 226, 245, 227, 229, 253, 245, 207, 253, 249, 254, 207, 248, 255, 229, 226, 227}), 12.0);
                // Example with the defaults: a record last downloaded 10 hours ago (36,000,000 ms,
                // below 72 × 3.6E06 = 259,200,000) passes the age test, and its last retry must be
                // more than 43,200,000 ms (12 hours) back.
                long currentTime = System.currentTimeMillis();
                // 小时换算为毫秒
                handle = downloadInfo.getFailedResumeCount() < maxFailedResumeCount && currentTime - downloadInfo.getLastDownloadTime() < maxHandleDownloadingMatchTime * 3.6E06 && currentTime - downloadInfo.getLastFailedResumeTime() > failedResumeInterval * 3.6E06;
                // A record reserved for Wi-Fi is always taken on while Wi-Fi is up, overriding the
                // count, age and interval limits.
                if (downloadInfo.isPauseReserveOnWifi() && isWifi) {
                    handle = true;
                }
                boolean resumed;
                if (handle) {
                    boolean onlyWifi = optimisedDownloadResumeConfig.getInt(decrypt_string.decrypt(new int[]{53244, 154, 157, 149, 144, 153, 152, 163, 142, 153, 143, 137, 145, 153, 163, 146, 153, 153, 152, 163, 139, 149, 154, 149}), 1) == 1;
                    boolean handleMobile = optimisedDownloadResumeConfig.getInt(decrypt_string.decrypt(new int[]{43467, 173, 170, 162, 167, 174, 175, 148, 185, 174, 184, 190, 166, 174, 148, 165, 174, 174, 175, 148, 188, 170, 162, 191, 148, 188, 162, 173, 162}), 0) == 1;
                    // With both settings on and no Wi-Fi, the record is not enqueued now: its id
                    // joins pendingIds, it is marked Wi-Fi only, passed to the retry manager and
                    // reported as not resumed. onlyWifi defaults to 1 and handleMobile to 0, so by
                    // default this branch is skipped and the download is enqueued with onlyWifi
                    // true.
                    if (!isWifi && onlyWifi && handleMobile) {
                        //添加到等待中
                        if (this.pendingIds == null) {
                            this.pendingIds = new ArrayList<>();
                        }
                        int downloadId = downloadInfo.getId();
                        // The contains check keeps an id from being queued twice, including across
                        // batches.
                        if (!this.pendingIds.contains(downloadId)) {
                            this.pendingIds.add(downloadId);
                        }
                        downloadInfo.setOnlyWifi(true);
                        DownloadRetryManager.getInstance().handleDownloadInfo(downloadInfo);
                        resumed = false;
                    } else {
                        // Each real resume stamps the time and bumps the counter, then saves them
                        // with updateSpData, so the count and interval tests see the new values on
                        // the next pass.
                        resumed = true;
                        DownloadInstallUtils.enqueueDownload(downloadInfo, true, onlyWifi);
                        downloadInfo.setLastFailedResumeTime(currentTime);
                        downloadInfo.setFailedResumeCount(downloadInfo.getFailedResumeCount() + 1);
                        downloadInfo.updateSpData();
                        // The reserve-Wi-Fi listener is told with code 5 and the caller's method.
                        if (downloadInfo.isPauseReserveOnWifi() && isWifi) {
                            downloadInfo.setDownloadFromReserveWifi(true);
                            ReserveWifiStatusListener iReserveWifiStatusListener = AppDownloadController.getInstance().getReserveWifiStatusListener2();
                            if (iReserveWifiStatusListener != null) {
                                iReserveWifiStatusListener.onStatusChanged(downloadInfo, 5, method);
                            }
                        }
                    }
                } else {
                    resumed = false;
                }
                DownloadLogger.info(tag, decrypt_string.decrypt(new int[]{31031, 91, 86, 66, 89, 84, 95, 101, 82, 68, 66, 90, 82, 27, 23, 89, 86, 90, 82, 23, 10, 23}) + downloadInfo.getTitle() + TAG + handle + decrypt_string.decrypt(new int[]{40459, 39, 43, 111, 100, 124, 101, 103, 100, 106, 111, 89, 110, 120, 126, 102, 110, 111, 43, 54, 43}) + resumed);
                // The status listener learns the outcome for every status -5 record that reached
                // this branch, whether it was resumed or not.
                DownloadHandleListener iDownloadListener = AppDownloadController.getInstance().getStatusListener();
                if (iDownloadListener != null) {
                    iDownloadListener.onResumeHandled(downloadInfo, resumed);
                }
                return;
            }
        }
        // Completion is judged by isDownloadComplete; the notification comes back only if the app
        // is not installed and the separate count, age and interval limits allow it.
        if (status == -3 && isDownloadComplete(downloadInfo)) {
            DownloadSettings optimisedDownloadResumeConfig = DownloadSettings.forDownloadId(downloadInfo.getId());
            if (! DownloadInstallUtils.isAppInstalled(context, downloadInfo ) ) {

                // This count limit also defaults to 0, so without the setting no notification is
                // shown again.
                int maxUninstallResumeCount = optimisedDownloadResumeConfig.getInt(decrypt_string.decrypt(new int[]{56892, 73, 82, 85, 82, 79, 72, 93, 80, 80, 99, 78, 89, 79, 73, 81, 89, 99, 81, 93, 68, 99, 95, 83, 73, 82, 72}), 0);
                double maxHandleDownloadedMatchTime = optimisedDownloadResumeConfig.getDouble(decrypt_string.decrypt(new int[]{46675, 38, 61, 58, 61, 32, 39, 50, 63, 63, 12, 33, 54, 32, 38, 62, 54, 12, 62, 50, 43, 12, 59, 60, 38, 33, 32}), 72.0);
                double unInstallResumeInterval = optimisedDownloadResumeConfig.getDouble(decrypt_string.decrypt(new int[]{130, 247, 236, 235, 236, 241, 246, 227, 238, 238, 221, 240, 231, 241, 247, 239, 231, 221, 239, 235, 236, 221, 234, 237, 247, 240, 241}), 12.0);
                long currentTime = System.currentTimeMillis();
                handle = downloadInfo.getUninstallResumeCount() < maxUninstallResumeCount && currentTime - downloadInfo.getLastDownloadTime() < maxHandleDownloadedMatchTime * 3.6E06 && currentTime - downloadInfo.getLastUninstallResumeTime() > unInstallResumeInterval * 3.6E06;
                DownloadLogger.info(tag, decrypt_string.decrypt(new int[]{50557, 8, 19, 20, 19, 14, 9, 28, 17, 17, 47, 24, 14, 8, 16, 24, 81, 93, 19, 28, 16, 24, 93, 64, 93}) + downloadInfo.getTitle() + TAG + handle);
                if (handle) {
                    // An existing notification for the id is refreshed, otherwise a new
                    // DownloadNotification is built from the record and registered. Current bytes
                    // are set to the total, so progress reads full.
                    AbsNotificationItem notification = DownloadNotifier.getInstance().getNotification(downloadInfo.getId());
                    if (notification == null) {
                        notification = new DownloadNotification(context, downloadInfo.getId(), downloadInfo.getTitle(), downloadInfo.getSavePath(), downloadInfo.getName(), downloadInfo.getExtra());
                        DownloadNotifier.getInstance().registerNotification(notification);
                    } else {
                        notification.updateDownloadInfo(downloadInfo);
                    }
                    notification.setTotalBytes(downloadInfo.getTotalBytes());
                    notification.setCurBytes(downloadInfo.getTotalBytes());
                    notification.update(downloadInfo.getStatus(), null, false, false);
                    // The stamp and the count are saved so the interval and count limits apply on
                    // the next pass.
                    downloadInfo.setLastUninstallResumeTime(currentTime);
                    downloadInfo.setUninstallResumeCount(downloadInfo.getUninstallResumeCount() + 1);
                    downloadInfo.updateSpData();
                }
            }
        } else if (status == -2) {
            // A paused record reserved for Wi-Fi is enqueued at once while Wi-Fi is up, with the
            // Wi-Fi-only flag set; otherwise its id waits in pendingIds for the receiver and the
            // paused notification is still shown.
            if (downloadInfo.isPauseReserveOnWifi()) {
                if (isWifi) {
                    DownloadInstallUtils.enqueueDownload(downloadInfo, true, true);
                    downloadInfo.updateSpData();
                    downloadInfo.setDownloadFromReserveWifi(true);
                    DownloadHandleListener iDownloadListener = AppDownloadController.getInstance().getStatusListener();
                    if (iDownloadListener != null) {
                        iDownloadListener.onResumeHandled(downloadInfo, true);
                    }
                    ReserveWifiStatusListener iReserveWifiStatusListener = AppDownloadController.getInstance().getReserveWifiStatusListener2();
                    if (iReserveWifiStatusListener != null) {
                        iReserveWifiStatusListener.onStatusChanged(downloadInfo, 5, method);
                    }
                } else {
                    if (this.pendingIds == null) {
                        this.pendingIds = new ArrayList<>();
                    }
                    int downloadId = downloadInfo.getId();
                    if (!this.pendingIds.contains(downloadId)) {
                        this.pendingIds.add(downloadId);
                    }
                    DownloadRetryManager.getInstance().handleDownloadInfo(downloadInfo);
                    handlePausedResume(downloadInfo, context);
                }
            } else {
                // A paused record without the reservation only gets the paused notification.
                handlePausedResume(downloadInfo, context);
            }
        }
    }

    /**
     * Shows a paused download's notification again with its real progress, within a count limit
     * (default 0, so off unless set) and a 72-hour age window. Unlike the other branches there is
     * no interval test, and only the count is updated.
     */
    private void handlePausedResume(DownloadInfo downloadInfo, Context context) {
        //处理暂停
        DownloadSettings optimisedDownloadResumeConfig = DownloadSettings.forDownloadId(downloadInfo.getId());
        int maxPausedResumeCount = optimisedDownloadResumeConfig.getInt(decrypt_string.decrypt(new int[]{1254, 150, 135, 147, 149, 131, 130, 185, 148, 131, 149, 147, 139, 131, 185, 139, 135, 158, 185, 133, 137, 147, 136, 146}), 0);
        double maxHandleDownloadingMatchTime = optimisedDownloadResumeConfig.getDouble(decrypt_string.decrypt(new int[]{17355, 187, 170, 190, 184, 174, 175, 148, 185, 174, 184, 190, 166, 174, 148, 166, 170, 179, 148, 163, 164, 190, 185, 184}), 72.0);
        int pausedResumeCount = downloadInfo.getPausedResumeCount();
        boolean handle = pausedResumeCount < maxPausedResumeCount
                && System.currentTimeMillis() - downloadInfo.getLastDownloadTime() < maxHandleDownloadingMatchTime * 3.6E06;
        if (handle) {
            AbsNotificationItem notification = DownloadNotifier.getInstance().getNotification(downloadInfo.getId());
            if (notification == null) {
                notification = new DownloadNotification(context, downloadInfo.getId(), downloadInfo.getTitle(), downloadInfo.getSavePath(), downloadInfo.getName(), downloadInfo.getExtra());
                DownloadNotifier.getInstance().registerNotification(notification);
            } else {
                notification.updateDownloadInfo(downloadInfo);
            }
            notification.setTotalBytes(downloadInfo.getTotalBytes());
            notification.setCurBytes(downloadInfo.getCurBytes());
            notification.update(downloadInfo.getStatus(), null, false, false);
            downloadInfo.setPausedResumeCount(pausedResumeCount + 1);
            downloadInfo.updateSpData();
        }
    }

    /**
     * When the setting under the decoded key is on, completion is checked against the file itself
     * through DownloadUtils.isFileDownloaded with the stored MD5; otherwise the record's own
     * downloaded flag is used.
     */
    private boolean isDownloadComplete(DownloadInfo downloadInfo) {
        return DownloadSettings.forDownloadId(downloadInfo.getId()).getBoolean(decrypt_string.decrypt(new int[]{56393, 60, 39, 32, 39, 58, 61, 40, 37, 37, 22, 42, 40, 39, 22, 39, 38, 61, 22, 59, 44, 58, 60, 36, 44, 22, 47, 38, 59, 22, 47, 38, 59, 42, 44, 22, 61, 40, 58, 34}), false) ? DownloadUtils.isFileDownloaded(downloadInfo, false, downloadInfo.getMd5()) : downloadInfo.isDownloaded();
    }
}
