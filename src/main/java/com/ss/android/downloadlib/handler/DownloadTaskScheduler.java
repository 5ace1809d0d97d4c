/*
 * Schedules delayed start, resume and finish reports for an ad download. Each report may re-show
 * the download's notification, and it sends one event unless it was cancelled first. Every post
 * method checks a per-download enable setting, starts loading the icon, clears any cancel mark,
 * then schedules a runnable on the download executor. That runnable stops if the id has since been
 * marked cancelled. The shared cancelled-id set links cancelSchedule, which adds ids, with the
 * post methods, which remove them. Each payload carries a report type of 1, 2 or 3, plus an error
 * code from 1001 to 1005 when no notification is shown.
 */
package com.ss.android.downloadlib.handler;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadJsonHelper;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotification;
import com.ss.android.socialbase.appdownloader.notification.NotificationPermissionDialog;
import com.ss.android.socialbase.appdownloader.notification.NotificationIconCache;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class DownloadTaskScheduler {


    /**
     * The holder class delays building the instance until the first getInstance call, and the
     * JVM's class initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static DownloadTaskScheduler instance = new DownloadTaskScheduler();
    }

    public static DownloadTaskScheduler getInstance() {
        return SingletonHolder.instance;
    }

    /** Downloads whose pending reports were called off (cancelSchedule); a new schedule clears the mark. */
    private final java.util.Set<Integer> cancelledIds = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private DownloadTaskScheduler() {
    }

    /** The reports scheduled for the ad's download do not go out. */
    public void cancelSchedule(AdDownloadInfo adInfo) {
        // A null ad is ignored. The mark is per download id, so it stops start, resume and finish
        // runnables alike. A later post for the same id removes it, which also lets earlier
        // runnables for that id proceed.
        if (adInfo != null) {
            cancelledIds.add(adInfo.getDownloadId());
        }
    }

    public void scheduleStartReport(final AdDownloadInfo adInfo) {
        // Uses a fixed 5-second delay, unlike scheduleConfiguredReport, which reads the delay from
        // settings.
        postStartReport(adInfo, 5);
    }

    public void scheduleConfiguredReport(AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return;
        }

        // The delay comes from per-download settings, in seconds, and defaults to 5 when the
        // setting is absent.
        int delayInSeconds = DownloadSettings.forDownloadId(adInfo.getDownloadId()).getInt(decrypt_string.decrypt(new int[]{37081, 183, 182, 173, 176, 134, 186, 182, 183, 173, 176, 183, 172, 188, 134, 189, 188, 181, 184, 160, 134, 170, 188, 186, 170}), 5);
        postStartReport(adInfo, delayInSeconds);
    }

    private void postStartReport(AdDownloadInfo adInfo, final long delayInSeconds) {
        final int downloadId = adInfo.getDownloadId();
        int shouldReport = DownloadSettings.forDownloadId(downloadId).optInt(decrypt_string.decrypt(new int[]{32439, 217, 216, 195, 222, 209, 222, 212, 214, 195, 222, 216, 217, 232, 216, 199, 195, 232, 133}));
        // If reporting is disabled, nothing is scheduled and an existing cancel mark for this id
        // is left in place.
        if (shouldReport != 1) {
            return;
        }
        // Icon loading starts now, ahead of the delay, so it has time to finish before a
        // notification is built for this id.
        cacheIconUrl(downloadId);
        cancelledIds.remove(downloadId);
        DownloadExecutors.getInstance().scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked when the runnable runs, not when it is scheduled, so
                // cancelSchedule works at any point during the delay.
                if (cancelledIds.contains(downloadId)) {
                    return;
                }
                // The download may be null here. It is still passed to putBasicDownloadInfo, and
                // the notification path checks it again.
                DownloadInfo download = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
                JSONObject jsonObject = new JSONObject();
                // Report type 1 marks this payload as a start report; the resume and finish paths
                // use 2 and 3.
                DownloadUtils.putSafely(jsonObject, decrypt_string.decrypt(new int[]{46529, 181, 181, 165, 174, 182, 175, 173, 174, 160, 165, 164, 179, 158, 181, 184, 177, 164}), 1);
                DownloadJsonHelper.putBasicDownloadInfo(download, jsonObject);
                // A notification is shown only when the real status is -2 and the pause is not
                // reserved for Wi-Fi; otherwise error code 1001 is recorded.
                if (download != null && -2 == download.getRealStatus() && !download.isPauseReserveOnWifi()) {
                    showDownloadNotification(downloadId, adInfo, jsonObject);
                } else {
                    DownloadUtils.putSafely(jsonObject, decrypt_string.decrypt(new int[]{49108, 177, 166, 166, 187, 166, 139, 183, 187, 176, 177}), 1001);
                }
                AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{912, 244, 255, 231, 254, 252, 255, 241, 244, 207, 254, 255, 228, 249, 246, 249, 243, 241, 228, 249, 255, 254, 207, 228, 226, 233, 207, 227, 248, 255, 231}), jsonObject, adInfo);
            }
        }, delayInSeconds * 1000);
    }

    public void scheduleResumeReport(final AdDownloadInfo adInfo) {
        postResumeReport(adInfo, 5);
    }

    public void scheduleConfiguredResumeReport(final AdDownloadInfo adInfo) {
        // The resume delay is read from its own setting and also defaults to 5 seconds.
        int delayInSeconds = DownloadSettings.forDownloadId(adInfo.getDownloadId()).getInt(decrypt_string.decrypt(new int[]{62726, 104, 105, 114, 111, 89, 111, 104, 117, 114, 103, 106, 106, 89, 98, 99, 106, 103, 127, 89, 117, 99, 101, 117}), 5);
        postResumeReport(adInfo, delayInSeconds);
    }

    private void postResumeReport(AdDownloadInfo adInfo, final long delayInSeconds) {
        final int downloadId = adInfo.getDownloadId();
        int shouldReport = DownloadSettings.forDownloadId(downloadId).optInt(decrypt_string.decrypt(new int[]{12638, 48, 49, 42, 55, 56, 55, 61, 63, 42, 55, 49, 48, 1, 49, 46, 42, 1, 108}));
        if (shouldReport != 1) {
            return;
        }
        cacheIconUrl(downloadId);
        cancelledIds.remove(downloadId);
        DownloadExecutors.getInstance().scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                if (cancelledIds.contains(downloadId)) {
                    return;
                }
                DownloadInfo download = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
                JSONObject jsonObject = new JSONObject();
                DownloadUtils.putSafely(jsonObject, decrypt_string.decrypt(new int[]{1671, 243, 243, 227, 232, 240, 233, 235, 232, 230, 227, 226, 245, 216, 243, 254, 247, 226}), 2);
                DownloadJsonHelper.putBasicDownloadInfo(download, jsonObject);
                // A download awaiting install gets error code 1002 and no notification.
                if (DownloadUtils.isInstallPending(adInfo)) {
                    DownloadUtils.putSafely(jsonObject, decrypt_string.decrypt(new int[]{9047, 50, 37, 37, 56, 37, 8, 52, 56, 51, 50}), 1002);
                } else {
                    showDownloadNotification(downloadId, adInfo, jsonObject);
                }
                AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{60843, 207, 196, 220, 197, 199, 196, 202, 207, 244, 197, 196, 223, 194, 205, 194, 200, 202, 223, 194, 196, 197, 244, 223, 217, 210, 244, 216, 195, 196, 220}), jsonObject, adInfo);
            }
        }, delayInSeconds * 1000);
    }

    public void scheduleFinishReport(final AdDownloadInfo adInfo) {
        postFinishReport(adInfo, 5);
    }

    public void scheduleConfiguredFinishReport(final AdDownloadInfo adInfo) {
        // The finish delay is read from its own setting, with the same default of 5 seconds.
        int delayInSeconds = DownloadSettings.forDownloadId(adInfo.getDownloadId()).getInt(decrypt_string.decrypt(new int[]{9560, 54, 55, 44, 49, 7, 55, 40, 61, 54, 7, 60, 61, 52, 57, 33, 7, 43, 61, 59, 43}), 5);
        postFinishReport(adInfo, delayInSeconds);
    }

    public void postFinishReport(final AdDownloadInfo adInfo, final long delayInSeconds) {
        final int downloadId = adInfo.getDownloadId();
        int shouldReport = DownloadSettings.forDownloadId(downloadId).optInt(decrypt_string.decrypt(new int[]{1412, 234, 235, 240, 237, 226, 237, 231, 229, 240, 237, 235, 234, 219, 235, 244, 240, 219, 182}));
        if (shouldReport != 1) {
            return;
        }
        cacheIconUrl(downloadId);
        cancelledIds.remove(downloadId);
        DownloadExecutors.getInstance().scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                if (cancelledIds.contains(downloadId)) {
                    return;
                }
                DownloadInfo download = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
                JSONObject jsonObject = new JSONObject();
                DownloadUtils.putSafely(jsonObject, decrypt_string.decrypt(new int[]{32813, 89, 89, 73, 66, 90, 67, 65, 66, 76, 73, 72, 95, 114, 89, 84, 93, 72}), 3);
                DownloadJsonHelper.putBasicDownloadInfo(download, jsonObject);
                // A completed ad gets error code 1003 and no notification.
                if (adInfo.getCompleted()) {
                    DownloadUtils.putSafely(jsonObject, decrypt_string.decrypt(new int[]{18882, 167, 176, 176, 173, 176, 157, 161, 173, 166, 167}), 1003);
                } else {
                    showDownloadNotification(downloadId, adInfo, jsonObject);
                }
                AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{51222, 114, 121, 97, 120, 122, 121, 119, 114, 73, 120, 121, 98, 127, 112, 127, 117, 119, 98, 127, 121, 120, 73, 98, 100, 111, 73, 101, 126, 121, 97}), jsonObject, adInfo);
            }
        }, delayInSeconds * 1000);
    }

    private void showDownloadNotification(int downloadId, AdDownloadInfo adInfo, JSONObject jsonObject) {
        // Disabled notifications give code 1004 and a missing download gives 1005. Both return
        // before this method's own event, and the caller still sends its report with the code set.
        if (!NotificationPermissionDialog.areNotificationsEnabled2()) {
            DownloadUtils.putSafely(jsonObject, decrypt_string.decrypt(new int[]{20243, 118, 97, 97, 124, 97, 76, 112, 124, 119, 118}), 1004);
            return;
        }
        DownloadInfo download = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
        if (download == null) {
            DownloadUtils.putSafely(jsonObject, decrypt_string.decrypt(new int[]{20243, 118, 97, 97, 124, 97, 76, 112, 124, 119, 118}), 1005);
            return;
        }

        // Any notification already registered for this id is dismissed first, so the new one
        // replaces it rather than duplicating it.
        if (DownloadNotifier.getInstance().getNotification(downloadId) != null) {
            DownloadNotifier.getInstance().dismissNotification(downloadId);
        }
        AbsNotificationItem notification = new DownloadNotification(DownloadGlobals.getContext(), downloadId, download.getTitle(), download.getSavePath(), download.getName(), download.getExtra());
        notification.setCurBytes(download.getCurBytes());
        notification.setTotalBytes(download.getTotalBytes());
        // The item is loaded with the current bytes and status before it is registered, and it is
        // posted only after registration.
        notification.update(download.getStatus(), null, false, false);
        DownloadNotifier.getInstance().registerNotification(notification);
        notification.updateNotification(null, false);
        // A successful display sends its own event using the same payload. The calling runnable
        // then sends the report event with that object as well.
        AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{36510, 250, 241, 233, 240, 242, 241, 255, 250, 193, 240, 241, 234, 247, 248, 247, 253, 255, 234, 247, 241, 240, 193, 237, 246, 241, 233}), jsonObject, adInfo);
    }

    public void cacheIconUrl(int downloadId) {
        // The icon is loaded only when none is cached for this id and the download exists.
        if (NotificationIconCache.getInstance().getIcon(downloadId) == null) {
            DownloadInfo info = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
            if (info != null) {
                NotificationIconCache.getInstance().loadIcon(downloadId, info.getIconUrl());
            }
        }
    }
}
