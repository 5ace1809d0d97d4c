/*
 * Handles intents to a started Android service: it posts, throttles and cancels download
 * notifications, restarts failed downloads once a network is connected, or pauses every download.
 * Each intent is handled as a task on notifyExecutor. Notification posts go through
 * showNotification, which may hand a download's notification to one of two static slot ids,
 * primary or secondary; cancelNotification frees a slot and may pass it to another notifiable
 * item. Throttled posts share the static lastNotifyTime and the pendingNotifications map, so
 * repeated posts for one id collapse into the latest. Settings read in onCreate choose which slots
 * exist, ongoing-only mode, throttling and the interval.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloaderConstants;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerProvider;
import com.ss.android.socialbase.downloader.downloader.IDownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.executor.TaskExecutor;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Every slot id, timestamp and mode flag is static, so it outlives one service instance and is
 * shared by all instances in the process.
 */
public class DownloadNotificationService extends Service {

    /**
     * Holds the newest notification waiting for a delayed post, keyed by notification id; every
     * access is inside a synchronized block on this array.
     */
    private final SparseArray<Notification> pendingNotifications = new SparseArray<>(2);

    /**
     * Minimum spacing in ms between throttled posts; onCreate replaces any value outside 0..1200
     * with 900.
     */
    private static long notifyIntervalMs = 900L;

    private TaskExecutor notifyExecutor;
    /**
     * Time of the last post or of the next reserved post; postOrDelayNotification may set it in
     * the future, and showNotification only ever moves it forward.
     */
    private static volatile long lastNotifyTime = 0L;

    /**
     * Written only by postOrDelayNotification; the throttled progress branch requires more than
     * notifyIntervalMs to have passed since it.
     */
    private static volatile long lastProgressNotifyTime = 0L;

    private static final String mTag = DownloadNotificationService.class.getSimpleName();

    /**
     * Slot state: -1 means the slot is disabled, 0 means enabled and free, and any other value is
     * the notification id holding it.
     */
    private static int primaryNotifyId = -1;
    private static int secondaryNotifyId = -1;

    /**
     * When true, a notification without FLAG_ONGOING_EVENT cannot take a slot, and a slot holder
     * posting one has its slot cancelled.
     */
    private static boolean onlyOngoingNotify = false;

    /**
     * Set false by cancelNotification when the cancelled task is still downloading; after that
     * canShowNotification rejects every id, and nothing in this class sets it back.
     */
    private static boolean notificationsEnabled = true;

    /**
     * Chooses between postOrDelayNotification and direct posting in handleIntent.
     */
    private static boolean throttleEnabled = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // handleIntent silently drops intents while the executor is null, so it is created before
        // anything else.
        ensureExecutor();
        DownloadServiceHub.setContext(this);
        final DownloadSettings downloadSettings = DownloadSettings.getDefault();
        // The setting picks the slots: 1 enables primary, 2 secondary, 3 both; any other value,
        // including the default 0, leaves both at -1. Only a slot still at -1 is reset, so a slot
        // held by an id survives recreating the service within the same process.
        int supportRestartProcess = downloadSettings.getInt(decrypt_string.decrypt(new int[]{678, 194, 201, 209, 200, 202, 201, 199, 194, 249, 213, 195, 212, 208, 207, 197, 195, 249, 192, 201, 212, 195, 193, 212, 201, 211, 200, 194}), 0);
        if ((supportRestartProcess == 1 || supportRestartProcess == 3) && primaryNotifyId == -1) {
            primaryNotifyId = 0;
        }
        if ((supportRestartProcess == 2 || supportRestartProcess == 3) && secondaryNotifyId == -1) {
            secondaryNotifyId = 0;
        }
        onlyOngoingNotify = downloadSettings.getBoolean(decrypt_string.decrypt(new int[]{49542, 232, 233, 232, 217, 225, 233, 239, 232, 225, 217, 232, 233, 242, 239, 224, 239, 229, 231, 242, 239, 233, 232, 217, 224, 233, 244, 227, 225, 244, 233, 243, 232, 226}), false);
        throttleEnabled = downloadSettings.getBoolean(decrypt_string.decrypt(new int[]{10718, 176, 177, 170, 183, 184, 167, 129, 170, 177, 177, 129, 184, 191, 173, 170}), false);
        notifyIntervalMs = downloadSettings.getLong(decrypt_string.decrypt(new int[]{8545, 15, 14, 21, 8, 7, 8, 2, 0, 21, 8, 14, 15, 62, 21, 8, 12, 4, 62, 22, 8, 15, 5, 14, 22}), 900L);
        // For example a stored 5000 or -1 becomes 900, while 0 is kept and makes throttled posts
        // go out without delay.
        if (notifyIntervalMs < 0 || notifyIntervalMs > 1200) {
            notifyIntervalMs = 900L;
        }
    }

    private void ensureExecutor() {
        if (notifyExecutor == null) {
            notifyExecutor = new TaskExecutor(decrypt_string.decrypt(new int[]{31204, 160, 139, 147, 138, 136, 139, 133, 128, 129, 150, 170, 139, 144, 141, 130, 157, 176, 140, 150, 129, 133, 128}));
            notifyExecutor.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Errors from stop are swallowed; clearing the field turns any later handleIntent call
        // into a no-op.
        if (notifyExecutor != null) {
            try {
                notifyExecutor.stop();
            } catch (Throwable ignore) {
            }
            notifyExecutor = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // The system will not restart the service with a null intent after its process is killed.
        return START_NOT_STICKY;
    }

    /**
     * Ignores null intents and empty actions, then runs the action's work on notifyExecutor rather
     * than on the calling thread. The notification id extra defaults to 0, which every branch that
     * uses it treats as absent.
     */
    private void handleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (notifyExecutor != null) {
            notifyExecutor.postTask(new Runnable() {
                @Override
                public void run() {
                    final NotificationManager notificationManager;
                    final int notifyId;
                    final Notification notification;
                    final DownloadInfo downloadInfo;
                    notificationManager = (NotificationManager) getSystemService(decrypt_string.decrypt(new int[]{46527, 209, 208, 203, 214, 217, 214, 220, 222, 203, 214, 208, 209}));
                    notifyId = intent.getIntExtra(decrypt_string.decrypt(new int[]{63638, 210, 217, 193, 216, 218, 217, 215, 210, 201, 216, 217, 194, 223, 208, 223, 213, 215, 194, 223, 217, 216, 201, 212, 195, 216, 210, 218, 211, 201, 211, 206, 194, 196, 215, 201, 223, 210}), 0);
                    // Post action: event 4 goes through the progress checks, events -2 and -3 are
                    // delayed, and any other event is posted at once unless throttled.
                    if (action.equals(decrypt_string.decrypt(new int[]{34323, 114, 125, 119, 97, 124, 122, 119, 61, 96, 96, 61, 122, 125, 103, 118, 125, 103, 61, 114, 112, 103, 122, 124, 125, 61, 87, 92, 68, 93, 95, 92, 82, 87, 76, 93, 92, 71, 90, 85, 90, 80, 82, 71, 90, 92, 93, 76, 93, 92, 71, 90, 85, 74}))) {
                        notification = intent.getParcelableExtra(decrypt_string.decrypt(new int[]{40887, 243, 248, 224, 249, 251, 248, 246, 243, 232, 249, 248, 227, 254, 241, 254, 244, 246, 227, 254, 248, 249, 232, 245, 226, 249, 243, 251, 242, 232, 242, 239, 227, 229, 246}));
                        final int event = intent.getIntExtra(decrypt_string.decrypt(new int[]{12937, 205, 198, 222, 199, 197, 198, 200, 205, 214, 199, 198, 221, 192, 207, 192, 202, 200, 221, 192, 198, 199, 214, 204, 209, 221, 219, 200, 214, 218, 221, 200, 221, 220, 218}), 0);
                        if (notifyId != 0 && notification != null && notificationManager != null) {
                            if (event == 4) {
                                // Progress posts are dropped once the downloader no longer reports
                                // this id as downloading.
                                if (!Downloader.getInstance(DownloadServiceHub.getContext()).isDownloading(notifyId)) {
                                    return;
                                }

                                downloadInfo = Downloader.getInstance(DownloadServiceHub.getContext()).getDownloadInfo(notifyId);
                                // With throttling, more than notifyIntervalMs must also have
                                // passed since lastProgressNotifyTime: for interval 900 and a
                                // stamp of 1000, a post at 1800 is dropped and one at 1901 is
                                // shown. This branch does not move that stamp itself.
                                if (throttleEnabled) {
                                    if (downloadInfo != null && downloadInfo.canNotifyProgress() && System.currentTimeMillis() - lastProgressNotifyTime > notifyIntervalMs) {
                                        showNotification(notificationManager, notifyId, notification);
                                        downloadInfo.setLastNotifyProgressTime();
                                    }
                                } else {
                                    if (downloadInfo != null && downloadInfo.canNotifyProgress()) {
                                        showNotification(notificationManager, notifyId, notification);
                                        downloadInfo.setLastNotifyProgressTime();
                                    }
                                }
                            } else if (event != -2 && event != -3) {
                                if (throttleEnabled) {
                                    postOrDelayNotification(notificationManager, notifyId, notification);
                                } else {
                                    showNotification(notificationManager, notifyId, notification);
                                }
                            } else {
                                // Without throttling, event -2 is posted after 50 ms and -3 after
                                // 200 ms; with no executor the notification is dropped.
                                if (throttleEnabled) {
                                    postOrDelayNotification(notificationManager, notifyId, notification);
                                } else {
                                    if (notifyExecutor != null) {
                                        notifyExecutor.scheduleTask(new Runnable() {
                                            @Override
                                            public void run() {
                                                showNotification(notificationManager, notifyId, notification);
                                            }
                                        }, event == -2 ? 50L : 200L);
                                    }
                                }
                            }
                        }
                    } else if (action.equals(decrypt_string.decrypt(new int[]{15224, 25, 22, 28, 10, 23, 17, 28, 86, 11, 11, 86, 17, 22, 12, 29, 22, 12, 86, 25, 27, 12, 17, 23, 22, 86, 60, 55, 47, 54, 52, 55, 57, 60, 39, 54, 55, 44, 49, 62, 49, 59, 57, 44, 49, 55, 54, 39, 59, 57, 54, 59, 61, 52}))) {
                        // Cancel action; an id of 0 is ignored.
                        if (notifyId != 0) {
                            cancelNotification(notificationManager, notifyId);
                        }
                    } else if (action.equals(decrypt_string.decrypt(new int[]{61809, 16, 31, 21, 3, 30, 24, 21, 95, 31, 20, 5, 95, 18, 30, 31, 31, 95, 50, 62, 63, 63, 52, 50, 37, 56, 39, 56, 37, 40, 46, 50, 57, 48, 63, 54, 52}))) {
                        // Restart action: it needs the permission check to pass and an active,
                        // connected network, and any exception is only printed.
                        try {
                            if (!IoUtils.hasPermission(DownloadNotificationService.this, decrypt_string.decrypt(new int[]{44115, 50, 61, 55, 33, 60, 58, 55, 125, 35, 54, 33, 62, 58, 32, 32, 58, 60, 61, 125, 18, 16, 16, 22, 0, 0, 12, 29, 22, 7, 4, 28, 1, 24, 12, 0, 7, 18, 7, 22}))) {
                                return;
                            }
                            final Context context = getApplicationContext();
                            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{59000, 27, 23, 22, 22, 29, 27, 12, 17, 14, 17, 12, 1}));
                            if (connectivityManager == null) {
                                return;
                            }

                            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                            if (networkInfo == null || !networkInfo.isConnected()) {
                                return;
                            }

                            // The list holds DownloaderConstants.restartFilter first, when it is
                            // not empty, then one fixed entry; both restart calls below receive
                            // the same list.
                            final List<String> hosts = new ArrayList<>();
                            if (!TextUtils.isEmpty(DownloaderConstants.restartFilter)) {
                                hosts.add(DownloaderConstants.restartFilter);
                            }
                            hosts.add(decrypt_string.decrypt(new int[]{8895, 210, 214, 210, 218, 224, 203, 198, 207, 218, 224, 207, 211, 216}));
                            final Context appContext = DownloadNotificationService.this.getApplicationContext();
                            if (appContext != null) {
                                Downloader.getInstance(appContext).restartAllFailedDownloadTasks(hosts);
                                Downloader.getInstance(appContext).restartAllPauseReserveOnWifiDownloadTasks(hosts);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (action.equals(decrypt_string.decrypt(new int[]{23507, 178, 189, 183, 161, 188, 186, 183, 253, 186, 189, 167, 182, 189, 167, 253, 178, 176, 167, 186, 188, 189, 253, 158, 150, 151, 154, 146, 140, 134, 157, 158, 156, 134, 157, 135, 150, 151}))
                            || action.equals(decrypt_string.decrypt(new int[]{33024, 97, 110, 100, 114, 111, 105, 100, 46, 105, 110, 116, 101, 110, 116, 46, 97, 99, 116, 105, 111, 110, 46, 77, 69, 68, 73, 65, 95, 82, 69, 77, 79, 86, 69, 68}))
                            || action.equals(decrypt_string.decrypt(new int[]{62814, 63, 48, 58, 44, 49, 55, 58, 112, 55, 48, 42, 59, 48, 42, 112, 63, 61, 42, 55, 49, 48, 112, 19, 27, 26, 23, 31, 1, 28, 31, 26, 1, 12, 27, 19, 17, 8, 31, 18}))
                            || action.equals(decrypt_string.decrypt(new int[]{10297, 88, 87, 93, 75, 86, 80, 93, 23, 80, 87, 77, 92, 87, 77, 23, 88, 90, 77, 80, 86, 87, 23, 116, 124, 125, 112, 120, 102, 124, 115, 124, 122, 109}))) {
                        // Any of four further actions pauses all downloads.
                        try {
                            Downloader.getInstance(DownloadNotificationService.this).pauseAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Collapses and spaces throttled posts. If the id is already pending, its stored notification
     * is replaced and the scheduled flush will post the newest one. Otherwise the delay is the
     * remainder of the interval since lastNotifyTime: with interval 900 and a post 300 ms ago the
     * delay is 600 and lastNotifyTime becomes now+600; another id arriving 100 ms later sees
     * sinceLast = -500 and waits 1400 ms, so posts for different ids stay 900 ms apart.
     */
    private void postOrDelayNotification(final NotificationManager manager, final int id, final Notification notification) {
        synchronized (pendingNotifications) {
            int index = pendingNotifications.indexOfKey(id);
            // indexOfKey returns a negative value when the id is absent, so only a real hit
            // replaces the entry.
            if (index >= 0 && index < pendingNotifications.size()) {
                pendingNotifications.setValueAt(index, notification);
                return;
            }
        }

        long now = System.currentTimeMillis();
        long sinceLast = now - lastNotifyTime;
        // wait out the rest of the notify interval, capped at 20 seconds
        long delay = notifyIntervalMs - sinceLast;
        if (delay < 0) {
            delay = 0;
        }
        // Caps the wait at 20 seconds.
        if (delay > 20000) {
            delay = 20000;
        }
        // Reserves the future posting time before posting, so later callers queue behind this
        // post.
        lastNotifyTime = System.currentTimeMillis() + delay;
        // Keeps throttled progress posts behind the same reservation.
        lastProgressNotifyTime = lastNotifyTime;
        // No wait left: the post happens at once on the current thread and nothing is added to the
        // pending map.
        if (delay <= 0) {
            showNotification(manager, id, notification);
            return;
        }

        // Without an executor nothing is stored or posted, though lastNotifyTime was already
        // moved.
        if (notifyExecutor != null) {
            synchronized (pendingNotifications) {
                pendingNotifications.put(id, notification);
            }
            notifyExecutor.scheduleTask(new Runnable() {
                @Override
                public void run() {
                    flushPendingNotification(manager, id);
                }
            }, delay);
        }
    }

    /**
     * Takes and removes the pending entry under the lock, then posts outside it; if the entry is
     * already gone nothing is posted.
     */
    private void flushPendingNotification(final NotificationManager manager, final int id) {
        Notification notification;
        synchronized (pendingNotifications) {
            notification = pendingNotifications.get(id);
            pendingNotifications.remove(id);
        }
        if (notification != null) {
            showNotification(manager, id, notification);
        }
    }

    /**
     * Returns true only when notifications are enabled, the id holds neither slot, at least one
     * slot is free (0), the ongoing-only rule passes, and on Android O or later the notification
     * has a channel id. A current slot holder returns false.
     */
    private boolean canShowNotification(int id, Notification notification) {
        if (!notificationsEnabled) {
            return false;
        }
        if (primaryNotifyId != id && secondaryNotifyId != id) {
            if (primaryNotifyId != 0 && secondaryNotifyId != 0) {
                return false;
            }
            if (onlyOngoingNotify && (notification.flags & Notification.FLAG_ONGOING_EVENT) == 0) {
                return false;
            }
        } else {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(notification.getChannelId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * When canShowNotification allows it, a task with status 1 outside the main process uses the
     * secondary slot and any other task the primary one. If that slot is free and the task's info
     * has isPauseReserveOnWifi set while the task is downloading, the id takes the slot and the
     * notification is handed to the download manager; otherwise only a log line is written. In
     * every case the notification is then posted to the NotificationManager.
     */
    private void showNotification(final NotificationManager manager, final int id, final Notification notification) {
        if (canShowNotification(id, notification)) {
            try {
                int downloadStatus = DownloadManagerProvider.getInstance().getStatus(id);
                boolean processSelfRestartEnabled;
                if (downloadStatus == 1 && !IoUtils.isMainProcess()) {
                    processSelfRestartEnabled = true;
                } else {
                    processSelfRestartEnabled = false;
                }
                // A slot at -1 (disabled) or held by another id is never taken.
                if (((!processSelfRestartEnabled && primaryNotifyId == 0)
                        || (processSelfRestartEnabled && secondaryNotifyId == 0))) {
                    IDownloadManager downloadManager = DownloadManagerProvider.getInstance().getDownloadManager(id);
                    if (downloadManager.getDownloadInfo(id) != null && downloadManager.getDownloadInfo(id).isPauseReserveOnWifi() && downloadManager.isTaskDownloading(id)) {
                        DownloadLogger.info(mTag, decrypt_string.decrypt(new int[]{63687, 163, 168, 137, 168, 179, 174, 161, 190, 235, 231, 180, 179, 166, 181, 179, 129, 168, 181, 162, 160, 181, 168, 178, 169, 163, 235, 231, 250, 250, 250, 250, 250, 250, 250, 250, 231, 174, 163, 231, 250, 231}) + id + decrypt_string.decrypt(new int[]{16572, 144, 156, 213, 207, 245, 210, 216, 217, 204, 217, 210, 216, 217, 210, 200, 236, 206, 211, 223, 217, 207, 207, 156, 129, 156}) + processSelfRestartEnabled);
                        if (processSelfRestartEnabled) {
                            secondaryNotifyId = id;
                        } else {
                            primaryNotifyId = id;
                        }
                        downloadManager.setNotification(id, notification);
                    } else {
                        DownloadLogger.info(mTag, decrypt_string.decrypt(new int[]{4022, 210, 217, 248, 217, 194, 223, 208, 207, 140, 150, 213, 215, 216, 229, 194, 215, 196, 194, 240, 217, 196, 211, 209, 196, 217, 195, 216, 210, 150, 139, 150, 194, 196, 195, 211, 154, 150, 212, 195, 194, 150, 198, 196, 217, 206, 207, 150, 213, 215, 216, 150, 216, 217, 194, 150, 197, 194, 215, 196, 194, 240, 217, 196, 211, 209, 196, 217, 195, 216, 210, 154, 150, 223, 197, 255, 216, 210, 211, 198, 211, 216, 210, 211, 216, 194, 230, 196, 217, 213, 211, 197, 197, 150, 139, 150}) + processSelfRestartEnabled);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if ((primaryNotifyId == id || secondaryNotifyId == id) && onlyOngoingNotify && (notification.flags & Notification.FLAG_ONGOING_EVENT) == 0) {
            cancelNotification(manager, id);
        }
        try {
            long now = System.currentTimeMillis();
            // Only moves the stamp forward, so a future time reserved by postOrDelayNotification
            // is kept.
            if (lastNotifyTime < now) {
                lastNotifyTime = now;
            }
            // Failures of notify are swallowed.
            manager.notify(id, notification);
        } catch (Throwable ignore) {
        }
    }

    /**
     * For an id holding a slot: frees the slot, with primary checked first and the flag recording
     * that the secondary was freed; if the task is still downloading, turns all notifications off;
     * calls setForeground(false, true); cancels the notification; and, while notifications stay
     * enabled, passes the freed slot to another item. Any other id is only cancelled.
     */
    private void cancelNotification(final NotificationManager manager, int id) {
        boolean processSelfRestartEnabled = false;
        if (primaryNotifyId == id || secondaryNotifyId == id) {
            if (primaryNotifyId == id) {
                primaryNotifyId = 0;
            } else {
                processSelfRestartEnabled = true;
                secondaryNotifyId = 0;
            }
            try {
                final IDownloadManager downloadManager;
                downloadManager = DownloadManagerProvider.getInstance().getDownloadManager(id);
                if (downloadManager.isTaskDownloading(id)) {
                    // From here on canShowNotification returns false for every id, and the
                    // replacement step below is skipped.
                    notificationsEnabled = false;
                    DownloadLogger.warn(mTag, decrypt_string.decrypt(new int[]{4560, 164, 162, 169, 240, 164, 191, 240, 163, 164, 191, 160, 150, 191, 162, 181, 183, 162, 191, 165, 190, 180, 240, 167, 184, 181, 190, 240, 185, 163, 240, 190, 191, 164, 240, 150, 191, 162, 181, 183, 162, 191, 165, 190, 180, 252, 240, 185, 180, 240, 237, 240}) + id + decrypt_string.decrypt(new int[]{39743, 19, 31, 86, 76, 118, 81, 91, 90, 79, 90, 81, 91, 90, 81, 75, 111, 77, 80, 92, 90, 76, 76, 31, 2, 31}) + processSelfRestartEnabled);
                }
                DownloadLogger.info(mTag, decrypt_string.decrypt(new int[]{15498, 238, 229, 201, 235, 228, 233, 239, 230, 166, 170, 183, 183, 183, 183, 183, 183, 183, 183, 183, 183, 170, 249, 254, 229, 250, 204, 229, 248, 239, 237, 248, 229, 255, 228, 238, 170, 227, 238, 170, 183, 170}) + id + decrypt_string.decrypt(new int[]{39743, 19, 31, 86, 76, 118, 81, 91, 90, 79, 90, 81, 91, 90, 81, 75, 111, 77, 80, 92, 90, 76, 76, 31, 2, 31}) + processSelfRestartEnabled);
                downloadManager.setForeground(false, true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                manager.cancel(id);
            } catch (Throwable ignore) {
            }

            if (notificationsEnabled) {
                try {
                    // Looks for a replacement: an item that is not the cancelled id, holds no
                    // slot, is notifiable, and whose status and process give the same flag as the
                    // freed slot.
                    final SparseArray<AbsNotificationItem> notifications = DownloadNotifier.getInstance().getNotifications();
                    AbsNotificationItem targetNotification = null;
                    if (notifications != null) {
                        // Scans from the highest index down and stops at the first match.
                        for (int i = notifications.size() - 1; i >= 0; i--) {
                            final AbsNotificationItem notificationItem = notifications.valueAt(i);
                            if (notificationItem != null) {
                                final int notifyId = notificationItem.getId();
                                if (notifyId != id && notifyId != primaryNotifyId && notifyId != secondaryNotifyId) {
                                    if (notificationItem.isNotifiable()) {
                                        int downloadStatus = DownloadManagerProvider.getInstance().getStatus(notificationItem.getId());
                                        boolean notifyProcessSelfRestartEnabled;
                                        if (downloadStatus == 1 && !IoUtils.isMainProcess()) {
                                            notifyProcessSelfRestartEnabled = true;
                                        } else {
                                            notifyProcessSelfRestartEnabled = false;
                                        }
                                        if (notifyProcessSelfRestartEnabled == processSelfRestartEnabled) {
                                            targetNotification = notificationItem;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (targetNotification != null) {
                        final int targetId = targetNotification.getId();
                        try {
                            // The replacement's current system notification is removed before its
                            // update call.
                            manager.cancel(targetId);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        final boolean isDownloading = Downloader.getInstance(DownloadNotificationService.this).getStatus(targetId) == 1;
                        DownloadLogger.info(mTag, decrypt_string.decrypt(new int[]{59374, 138, 129, 173, 143, 128, 141, 139, 130, 194, 206, 155, 158, 138, 143, 154, 139, 160, 129, 154, 135, 136, 135, 141, 143, 154, 135, 129, 128, 206, 135, 138, 206, 211, 206}) + targetId);
                        // Passes whether the replacement's status is 1.
                        targetNotification.update(null, isDownloading);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                manager.cancel(id);
            } catch (Throwable ignore) {
            }
        }
    }
}
