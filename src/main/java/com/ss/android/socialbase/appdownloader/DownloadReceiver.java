/*
 * A broadcast receiver that reacts to download and package broadcasts. For one action it schedules
 * a delayed start of DownloadHandlerService with the same action. For two other actions it reads
 * the package name from the intent data URI on the CPU executor and informs the app callback. It
 * then finds the first successful download of a fixed MIME type that matches that package. For
 * that task it sends event 9, updates its notification, may pass it to InstallRequestQueue, and
 * after a delay cleans up a redirected save path.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.downloader.depend.DownloadChunkInfo;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadReceiver extends BroadcastReceiver {

    /**
     * Bound to the main looper; used only to delay the save-path cleanup.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final String TAG = DownloadReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Broadcasts without a context, intent or action are ignored.
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals(decrypt_string.decrypt(new int[]{21707,170,165,175,185,164,162,175,229,162,165,191,174,165,191,229,170,168,191,162,164,165,229,134,142,143,130,138,148,134,132,158,133,159,142,143}))) {
            if (DownloadLogger.isDebugEnabled()) {
                DownloadLogger.verbose(TAG, decrypt_string.decrypt(new int[]{3458,208,231,225,231,235,244,231,230,162,224,240,237,227,230,225,227,241,246,162,235,236,246,231,236,246,162,228,237,240,162,227,236,230,240,237,235,230,172,235,236,246,231,236,246,172,227,225,246,235,237,236,172,207,199,198,203,195,221,207,205,215,204,214,199,198}));
            }
            // The service is not started directly here; it starts after a delay, and only when
            // auto-refresh is enabled.
            startServiceDelayed(context, action);
        } else if (action.equals(decrypt_string.decrypt(new int[]{6079,222,209,219,205,208,214,219,145,214,209,203,218,209,203,145,222,220,203,214,208,209,145,239,254,252,244,254,248,250,224,254,251,251,250,251}))
                || action.equals(decrypt_string.decrypt(new int[]{24512,161,174,164,178,175,169,164,238,169,174,180,165,174,180,238,161,163,180,169,175,174,238,144,129,131,139,129,135,133,159,146,133,144,140,129,131,133,132}))) {
            // The whole lookup runs on the CPU executor because it queries stored download
            // records.
            DownloadServiceHub.getCpuExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    final Uri data = intent.getData();
                    if (data == null) {
                        return;
                    }

                    // For package broadcasts the data URI carries the package name as its
                    // scheme-specific part.
                    String packageName = data.getSchemeSpecificPart();
                    DownloadActionListener downloadActionListener = AppDownloadController.getInstance().getDownloadCallback();
                    if (downloadActionListener != null) {
                        downloadActionListener.onAppInstalled(context, packageName);
                    }
                    // Only successful downloads of this MIME type are checked against the package.
                    List<DownloadInfo> tasks = Downloader.getInstance(context).getSuccessedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{35326,159,142,142,146,151,157,159,138,151,145,144,209,136,144,154,208,159,144,154,140,145,151,154,208,142,159,157,149,159,153,155,211,159,140,157,150,151,136,155}));
                    if (tasks != null) {
                        for (final DownloadInfo info : tasks) {
                            if (info != null && (DownloadInstallUtils.isSamePackage(info, packageName))) {
                                DownloadChunkInfo downloadChunkInfo = Downloader.getInstance(context).getDownloadNotificationEventListener(info.getId());
                                if (downloadChunkInfo != null) {
                                    // Event 9 is sent only when the listener's event type counts
                                    // as notifiable under IoUtils.
                                    if (IoUtils.isNotifiable(downloadChunkInfo.getEventType())) {
                                        downloadChunkInfo.onNotificationEvent(9, info, packageName, decrypt_string.decrypt(new int[]{7502}));
                                    }
                                }

                                AbsNotificationItem notificationItem = DownloadNotifier.getInstance().getNotification(info.getId());
                                if (notificationItem != null) {
                                    // Updates the task's notification, if one exists, to reflect
                                    // the package change.
                                    notificationItem.update(null, false);
                                }

                                // The setting defaults to 0, so the install queue is told only
                                // when it is explicitly set to 1.
                                boolean shouldHandleInstalled = com.ss.android.socialbase.downloader.settings.DownloadSettings.forDownloadId(info.getId()).getInt(decrypt_string.decrypt(new int[]{65367,62,57,36,35,54,59,59,8,38,34,50,34,50,8,50,57,54,53,59,50}), 0) == 1;
                                if (shouldHandleInstalled) {
                                    InstallRequestQueue.getInstance().onDownloadReady(info, packageName);
                                }

                                // Clean up a redirected save path after a short delay
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The delay runs on the main looper, so this hop moves the
                                        // file cleanup onto the executor and off the main thread.
                                        DownloadServiceHub.getCpuExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (info.isSavePathRedirected()) {
                                                        IoUtils.cleanupRedirectedPath(info);
                                                    }
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                }, 1000);
                                // Stops after the first matching task, so at most one download is
                                // handled for each package broadcast.
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Start Download Processing Service
     */
    private void startServiceDelayed(final Context context, final String action) {
        // When auto-refresh of unsuccessful tasks is off, this does nothing and the broadcast is
        // dropped.
        boolean autoRefresh = DownloadServiceHub.needAutoRefreshUnSuccessTask();
        if (autoRefresh) {
            DownloadServiceHub.scheduleTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The service intent carries only the action and no download-id extra, so
                        // the service reads the id as its default.
                        Intent downloadHandlerIntent = new Intent(context, DownloadHandlerService.class);
                        downloadHandlerIntent.setAction(action);
                        // Errors while starting the service, such as start restrictions, are
                        // caught and only printed.
                        context.startService(downloadHandlerIntent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, 2000, TimeUnit.MILLISECONDS);
        }
    }
}
