/*
 * An Android service that handles download actions, each start carrying one intent. onStartCommand
 * passes the intent to handleAction, then stops the service and returns START_NOT_STICKY, so the
 * system will not restart it with a null intent. handleAction reads a download id from an extra
 * and loads that task's DownloadInfo, the app-level DownloadActionListener and the per-task
 * DownloadChunkInfo. It then matches the intent action against fixed strings and routes to delete
 * handling, status handling, the delete page, a notification refresh, or a background restart of
 * failed tasks. The status handling is a public static method and can also be called with any
 * Context.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.downloader.depend.DownloadChunkInfo;
import com.ss.android.socialbase.downloader.depend.DownloadSegmentInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerProvider;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields besides its log tag, so each start works only from its intent and shared
 * singletons such as Downloader, DownloadNotifier and DownloadManagerProvider.
 */
public class DownloadHandlerService extends Service {

    private static final String TAG = DownloadHandlerService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: a null binder means clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers this service as the shared context before any command runs, because later code
        // reads DownloadServiceHub.getContext() instead of a passed-in context.
        DownloadServiceHub.setContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (DownloadLogger.isDebugEnabled()) {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{53723,180,181,136,175,186,169,175,152,180,182,182,186,181,191}));
        }
        // Any result from handleAction is ignored; whatever was scheduled on the executor keeps
        // running after stopSelf below.
        handleAction(intent);
        // Stops right after dispatch; the asynchronous work posted by handleAction does not depend
        // on the service staying alive.
        stopSelf();
        return START_NOT_STICKY;
    }

    /**
     * Dispatches the intent's action.
     *
     * @return true only when the restart of failed tasks was scheduled
     */
    private boolean handleAction(Intent intent) {
        // Both a null intent and an empty action end dispatch with no side effects.
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // A missing extra gives id 0, and that id is used for every lookup below.
        final int downloadId = intent.getIntExtra(decrypt_string.decrypt(new int[]{54935,242,239,227,229,246,200,244,251,254,244,252,200,243,248,224,249,251,248,246,243,200,254,243,228}), 0);
        intent.getIntExtra(decrypt_string.decrypt(new int[]{14132,81,76,64,70,85,107,87,88,93,87,95,107,80,91,67,90,88,91,85,80,107,64,77,68,81}), 0);
        final DownloadActionListener downloadActionListener = AppDownloadController.getInstance().getDownloadCallback();
        // May be null when no notification-event listener is registered for this id; each use of
        // it is null-checked further down.
        final DownloadChunkInfo downloadNotificationEventListener = Downloader.getInstance(this).getDownloadNotificationEventListener(downloadId);

        boolean hasV4Notification = intent.getBooleanExtra(decrypt_string.decrypt(new int[]{35758,203,214,218,220,207,241,200,220,193,195,241,192,193,218,199,200,199,205,207,218,199,193,192}), false);
        // The notification is dismissed here when the per-task setting equals 1, before the
        // DownloadInfo lookup, so it happens even if the task no longer exists.
        if (hasV4Notification) {
            int v4NotificationCancelType = com.ss.android.socialbase.downloader.settings.DownloadSettings.forDownloadId(downloadId).getInt(decrypt_string.decrypt(new int[]{1583,65,64,91,70,73,70,76,78,91,70,64,65,112,64,95,91,112,29}));
            if (v4NotificationCancelType == 1) {
                DownloadNotifier.getInstance().dismissNotification(downloadId);
            }
        }

        final DownloadInfo downloadInfo = Downloader.getInstance(this).getDownloadInfo(downloadId);
        // Every action branch below needs the task, so an unknown id ends handling here.
        if (downloadInfo == null) {
            return false;
        }

        if (action.equals(decrypt_string.decrypt(new int[]{63591,6,9,3,21,8,14,3,73,20,20,73,14,9,19,2,9,19,73,6,4,19,14,8,9,73,35,40,48,41,43,40,38,35,56,36,43,46,36,44,56,36,40,41,51,34,41,51}))) {
            // Delete request: a registered segment hook may handle it; otherwise the delete page
            // opens.
            handleDeleteRequest(downloadInfo, downloadActionListener, downloadNotificationEventListener);
        }
        else if (action.equals(decrypt_string.decrypt(new int[]{57956,5,10,0,22,11,13,0,74,23,23,74,13,10,16,1,10,16,74,5,7,16,13,11,10,74,32,43,51,42,40,43,37,32,59,43,52,33,42}))) {
            // Runs the click-style status handling, pausing, resuming, restarting or installing
            // according to the current status.
            handleDownloadStatus(this, downloadInfo, downloadActionListener, downloadNotificationEventListener);
        }
        else if (action.equals(decrypt_string.decrypt(new int[]{50120,169,166,172,186,167,161,172,230,187,187,230,161,166,188,173,166,188,230,169,171,188,161,167,166,230,140,135,159,134,132,135,137,140,151,139,132,129,139,131,151,138,156,134}))) {
            // Status 0 is treated as having nothing to act on, so handling stops and returns false
            // before the notification cleanup below.
            if (downloadInfo.getStatus() != 0) {
                handleDownloadStatus(this, downloadInfo, downloadActionListener, downloadNotificationEventListener);
            } else {
                return false;
            }

            // Cleanup runs only after the status handling above has left the task in a finished
            // state.
            if (downloadInfo.isDownloadOverStatus()) {
                int v4NotificationCancelType = com.ss.android.socialbase.downloader.settings.DownloadSettings.forDownloadId(downloadId).getInt(decrypt_string.decrypt(new int[]{5371,149,148,164,147,146,159,158,164,149,148,143,146,157,146,152,154,143,146,148,149}), 0);
                if (v4NotificationCancelType == 0) {
                    int installStatus = com.ss.android.socialbase.downloader.settings.DownloadSettings.forDownloadId(downloadId).getInt(decrypt_string.decrypt(new int[]{6080,165,174,161,162,172,165,159,174,175,180,169,166,169,163,161,180,169,175,174,159,181,169}));
                    // The notification is refreshed and dismissed unless both the install-status
                    // setting is 2 or more and the status is -1. For example, status -1 with
                    // setting 3 keeps it, while status -3 with setting 3 clears it.
                    if (installStatus < 2 || downloadInfo.getStatus() != -1) {
                        DownloadNotifier.getInstance().refreshNotification(downloadId);
                        DownloadNotifier.getInstance().dismissNotification(downloadId);
                    }
                }
            }
        }
        else if (action.equals(decrypt_string.decrypt(new int[]{43652,229,234,224,246,235,237,224,170,247,247,170,237,234,240,225,234,240,170,229,231,240,237,235,234,170,192,203,211,202,200,203,197,192,219,192,193,200,193,208,193}))) {
            showDeleteActivity(downloadInfo, downloadActionListener, downloadNotificationEventListener);
        }
        else if (action.equals(decrypt_string.decrypt(new int[]{38830,207,192,202,220,193,199,202,128,221,221,128,199,192,218,203,192,218,128,207,205,218,199,193,192,128,234,225,249,224,226,225,239,234,241,230,231,234,235}))) {
            DownloadNotifier.getInstance().refreshNotification(downloadId);
        }
        else if (action.equals(decrypt_string.decrypt(new int[]{22402,227,236,230,240,237,235,230,172,235,236,246,231,236,246,172,227,225,246,235,237,236,172,207,199,198,203,195,221,207,205,215,204,214,199,198}))) {
            // Restarting failed tasks can be slow, so it goes to the shared CPU executor and the
            // method returns true at once; any exception is only printed.
            DownloadServiceHub.getCpuExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Restarts only failed tasks whose MIME type is one of the two listed
                        // here.
                        List<String> taskMimeTypeList = new ArrayList<>();
                        taskMimeTypeList.add(decrypt_string.decrypt(new int[]{55066,123,106,106,118,115,121,123,110,115,117,116,53,108,116,126,52,123,116,126,104,117,115,126,52,106,123,121,113,123,125,127,55,123,104,121,114,115,108,127}));
                        taskMimeTypeList.add(decrypt_string.decrypt(new int[]{37593,180,176,180,188,134,173,160,169,188,134,169,181,190}));
                        Downloader.getInstance(DownloadServiceHub.getContext()).restartAllFailedDownloadTasks(taskMimeTypeList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * The wifi pause reservation is cleared only when wifi is connected and a reservation is set;
     * otherwise the task keeps waiting for wifi.
     */
    private static void cancelWifiPauseReserve(Context context, DownloadInfo downloadInfo) {
        if (IoUtils.isWifiConnected(context.getApplicationContext())) {
            if (downloadInfo.isPauseReserveOnWifi()) {
                downloadInfo.stopPauseReserveOnWifi();
            }
        }
    }

    // Notify install result
    private static void reportInstallResult(Context context, final DownloadActionListener downloadActionListener, final DownloadInfo downloadInfo) {
        // Returns early when there is no task or when neither listener exists, so no background
        // work is queued for nobody.
        if (downloadInfo == null) {
            return;
        }
        final DownloadChunkInfo downloadChunkInfo = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
        if (downloadActionListener == null && downloadChunkInfo == null) {
            return;
        }
        // Package parsing reads the file from disk, so it runs on the CPU executor and both
        // callbacks fire on that thread.
        DownloadServiceHub.getCpuExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File destFile = new File(downloadInfo.getSavePath(), downloadInfo.getName());
                    // No event is sent when the downloaded file is gone.
                    if (!destFile.exists()) {
                        return;
                    }
                    // Falls back to a fixed string when the package info cannot be read or no
                    // shared context is set.
                    String pkgName = decrypt_string.decrypt(new int[]{27891});
                    Context ctx = DownloadServiceHub.getContext();
                    if (ctx != null) {
                        PackageInfo info = DownloadInstallUtils.getPackageInfoForFile(downloadInfo, destFile);
                        if (info != null) {
                            pkgName = info.packageName;
                        }
                    }
                    if (downloadActionListener != null) {
                        // Sends event type 3 with status -3, the same status value the caller's
                        // install branch switches on.
                        downloadActionListener.handleDownloadEvent(downloadInfo.getId(), 3, pkgName, -3, downloadInfo.getDownloadTime());
                    }
                    if (downloadChunkInfo != null) {
                        downloadChunkInfo.onNotificationEvent(3, downloadInfo, pkgName, decrypt_string.decrypt(new int[]{27891}));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Processing Delete Tasks
     */
    private void handleDeleteRequest(DownloadInfo downloadInfo, DownloadActionListener downloadActionListener, DownloadChunkInfo downloadNotificationEventListener) {
        // The segment hook gets the first chance to handle the cancel; if it returns false or
        // throws, the delete page opens.
        final int downloadId = downloadInfo.getId();
        boolean handled = false;
        DownloadSegmentInfo downloadSegmentInfo = DownloadManagerProvider.getInstance().getSegmentInfo(downloadId);
        if (downloadSegmentInfo != null) {
            try {
                handled = downloadSegmentInfo.onCancel(downloadInfo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (!handled) {
            // The task id goes in an extra and FLAG_ACTIVITY_NEW_TASK is added, which Android
            // needs to start an activity from a service context.
            Intent intent = new Intent(this, DownloadTaskDeleteActivity.class);
            intent.putExtra(decrypt_string.decrypt(new int[]{42519,114,111,99,101,118,72,116,123,126,116,124,72,115,120,96,121,123,120,118,115,72,126,115,100}), downloadId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            DownloadNotifier.getInstance().refreshNotification(downloadId);

            // Updates the download time before reading it, so the event 7 sent to the listener
            // carries the current time.
            downloadInfo.updateDownloadTime();
            if (downloadActionListener != null) {
                int downloadingStatus = downloadInfo.getStatus();
                long updateTime = downloadInfo.getDownloadTime();
                downloadActionListener.handleDownloadEvent(downloadId, 7, decrypt_string.decrypt(new int[]{36971}), downloadingStatus, updateTime);
            }

            if (downloadNotificationEventListener != null) {
                downloadNotificationEventListener.onNotificationEvent(7, downloadInfo, decrypt_string.decrypt(new int[]{62708}), decrypt_string.decrypt(new int[]{62708}));
            }
        }
    }

    /**
     * Show Delete Page
     */
    private void showDeleteActivity(DownloadInfo downloadInfo, DownloadActionListener downloadActionListener, DownloadChunkInfo downloadNotificationEventListener) {
        // Same flow as the fallback in handleDeleteRequest, but without the segment hook, so the
        // delete page always opens.
        final int downloadId = downloadInfo.getId();
        Intent intent = new Intent(this, DownloadTaskDeleteActivity.class);
        intent.putExtra(decrypt_string.decrypt(new int[]{52862,27,6,10,12,31,33,29,18,23,29,21,33,26,17,9,16,18,17,31,26,33,23,26,13}), downloadId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        DownloadNotifier.getInstance().refreshNotification(downloadId);

        // Refreshes the time before the listener reads it, matching the delete-request path.
        downloadInfo.updateDownloadTime();
        if (downloadActionListener != null) {
            int downloadingStatus = downloadInfo.getStatus();
            long updateTime = downloadInfo.getDownloadTime();
            downloadActionListener.handleDownloadEvent(downloadId, 7, decrypt_string.decrypt(new int[]{23145}), downloadingStatus, updateTime);
        }

        if (downloadNotificationEventListener != null) {
            downloadNotificationEventListener.onNotificationEvent(7, downloadInfo, decrypt_string.decrypt(new int[]{38925}), decrypt_string.decrypt(new int[]{38925}));
        }
    }

    /**
     * Show prompt toast
     */
    private static void showHintToast(Context context, int downloadId, boolean tryHandleTask) {
        // When tryHandleTask is set, the segment hook's onDismiss may handle the task, and then
        // nothing is installed or shown.
        boolean handled = false;
        if (tryHandleTask) {
            DownloadSegmentInfo downloadSegmentInfo = DownloadManagerProvider.getInstance().getSegmentInfo(downloadId);
            if (downloadSegmentInfo != null) {
                try {
                    // The task is loaded only when a hook exists; a missing task leaves handled
                    // false, so the install attempt below still runs.
                    DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
                    if (downloadInfo != null) {
                        handled = downloadSegmentInfo.onDismiss(downloadInfo);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        if (handled) {
            return;
        }

        // Tries to install the downloaded APK; the toast appears only when this returns 0.
        int ret = DownloadInstallUtils.installDownloadedApk(context, downloadId, true);
        if (ret == 0) {
            Toast.makeText(context, decrypt_string.decrypt(new int[]{38378,165,154,143,132,202,172,139,131,134,203}), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Process download status
     */
    public static void handleDownloadStatus(Context context, DownloadInfo downloadInfo, DownloadActionListener downloadActionListener, DownloadChunkInfo downloadNotificationEventListener) {
        final int downloadId = downloadInfo.getId();
        // May be null; it is used only for the MIME-matched click hook at the top.
        DownloadSegmentInfo downloadSegmentInfo =  DownloadManagerProvider.getInstance().getSegmentInfo(downloadId);
        String mimeType = downloadInfo.getMimeType();
        // For tasks with one fixed MIME type whose app is already installed, the segment hook's
        // onClick may consume the click; if it returns false, the status switch still runs.
        if (decrypt_string.decrypt(new int[]{14988,237,252,252,224,229,239,237,248,229,227,226,163,250,226,232,162,237,226,232,254,227,229,232,162,252,237,239,231,237,235,233,161,237,254,239,228,229,250,233}).equals(mimeType)) {
            if (downloadSegmentInfo != null && DownloadInstallUtils.isAppInstalled(context, downloadInfo)) {
                boolean result = downloadSegmentInfo.onClick(downloadInfo);
                if (result) {
                    return;
                }
            }
        }
        String customDownloadEventName = decrypt_string.decrypt(new int[]{7102});
        switch(downloadInfo.getStatus()) {
            case -3:
                // Status -3: tries the install or toast first, then reports the result in the
                // background.
                showHintToast(DownloadServiceHub.getContext(), downloadId, true);
                reportInstallResult(context, downloadActionListener, downloadInfo);
                boolean needRemove = false;
                // The setting defaults to 1, which leads to a plain refresh. Only 0 with an
                // existing notification marks it handled and redraws it with status -3.
                int reserved5 = com.ss.android.socialbase.downloader.settings.DownloadSettings.forDownloadId(downloadId).getInt(decrypt_string.decrypt(new int[]{22648,22,23,12,17,30,17,27,25,12,17,23,22,39,27,20,17,27,19,39,17,22,11,12,25,20,20,39,25,13,12,23,39,27,25,22,27,29,20}), 1);
                if (reserved5 == 0) {
                    AbsNotificationItem notificationItem = DownloadNotifier.getInstance().getNotification(downloadId);
                    if (notificationItem != null) {
                        notificationItem.markHandled();
                        notificationItem.update(-3, null, false, true);
                    } else {
                        needRemove = true;
                    }
                } else {
                    needRemove = true;
                }
                if (needRemove) {
                    DownloadNotifier.getInstance().refreshNotification(downloadId);
                }
                break;
            case -4:
            case -1:
                // Statuses -4 and -1: the task is restarted, and when the setting is 2 or more the
                // only-wifi restriction is cleared first so it can run on any network.
                int autoRefreshSetting = com.ss.android.socialbase.downloader.settings.DownloadSettings.forDownloadId(downloadId).getInt(decrypt_string.decrypt(new int[]{38573,200,195,204,207,193,200,242,195,194,217,196,203,196,206,204,217,196,194,195,242,216,196}));
                if (autoRefreshSetting >= 2 && downloadInfo.isOnlyWifi()) {
                    downloadInfo.setOnlyWifi(false);
                }
                Downloader.getInstance(context).restart(downloadId);
                break;
            case -2:
                // Status -2: a task still known as active is resumed in place; otherwise it is
                // enqueued again through DownloadInstallUtils.
                if (DownloadManagerProvider.getInstance().isTaskActive(downloadId)) {
                    Downloader.getInstance(context).resume(downloadId);
                } else {
                    DownloadInstallUtils.enqueueDownload(downloadInfo, true, false);
                }
                if (downloadActionListener != null) {
                    int downloadingStatus = downloadInfo.getStatus();
                    long updateTime = downloadInfo.getDownloadTime();
                    // The listener gets event 6 with the status read after the resume or enqueue
                    // call.
                    downloadActionListener.handleDownloadEvent(downloadId, 6, decrypt_string.decrypt(new int[]{27966}), downloadingStatus, updateTime);
                }

                if (downloadNotificationEventListener != null) {
                    downloadNotificationEventListener.onNotificationEvent(6, downloadInfo, customDownloadEventName, customDownloadEventName);
                }

                break;
            // Statuses 1 to 5 all pause the task and send event 5; any other status does nothing.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                Downloader.getInstance(context).pause(downloadId);
                // Clears any pending wifi reservation after pausing so the task does not resume by
                // itself when wifi comes back.
                cancelWifiPauseReserve(context, downloadInfo);
                if (downloadActionListener != null) {
                    int downloadingStatus = downloadInfo.getStatus();
                    long updateTime = downloadInfo.getDownloadTime();
                    downloadActionListener.handleDownloadEvent(downloadId, 5, decrypt_string.decrypt(new int[]{5306}), downloadingStatus, updateTime);
                }

                if (downloadNotificationEventListener != null) {
                    downloadNotificationEventListener.onNotificationEvent(5, downloadInfo, customDownloadEventName, customDownloadEventName);
                }

                break;
            default:
                break;
        }
    }
}
