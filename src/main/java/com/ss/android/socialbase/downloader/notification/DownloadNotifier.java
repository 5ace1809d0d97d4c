/*
 * Routes download notification requests to DownloadNotificationService and cleans up notifications
 * of finished downloads. refreshNotification loads the DownloadInfo by id and saves visibility 3
 * for a finished download. It then dismisses the download when shouldRemove holds, which drops the
 * item from the in-memory registry and sends a cancel intent. sendNotification drops a type 4 post
 * that comes within a second of the last delivered one for the same id. Every intent goes through
 * startService, and failures are printed rather than thrown.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadChunkStore;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide singleton. It forwards show and cancel requests to DownloadNotificationService as
 * intents and keeps an in-memory registry of AbsNotificationItem keyed by download id.
 */
public class DownloadNotifier {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DownloadNotifier instance;

    private static final Object lock = new Object();

    /**
     * Minimum gap, in milliseconds, between two delivered type 4 notifications for one download.
     */
    private final long notifyIntervalMillis = 1000; //频率控制

    /**
     * Time of the last delivered type 4 notification for each download id; it is read and written
     * under its own lock.
     */
    private final Map<Integer, Long> lastNotifyTimes = new HashMap<>();

    private final Set<String> pendingKeys = new HashSet<>();

    private DownloadNotifier() {
        pendingNotifications = new SparseArray<>();
    }

    public static DownloadNotifier getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Trace: a finished download with visibility 2 has its visibility set to 3 and saved, so
     * shouldRemove accepts it, its item is removed and a cancel intent is sent. An unfinished
     * download changes nothing.
     */
    public void refreshNotification(int downloadId) {
        Context context = DownloadServiceHub.getContext();
        DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(downloadId);
        // An unknown id is ignored, which leaves the registry and the notifications as they are.
        if (info == null) {
            return;
        }

        // Persisting runs first because the visibility it sets is what cancelIfHidden checks next.
        persistCompletedInfo(info);
        cancelIfHidden(info);
    }

    void persistCompletedInfo(DownloadInfo info) {
        DownloadChunkStore chunkStore = DownloadServiceHub.getDownloadChunkStore();
        // Without a chunk store the visibility is left as it was, so shouldRemove decides on the
        // existing value: 1 or 3 removes the notification, and any other value keeps it.
        if (chunkStore == null) {
            return;
        }

        if (info.isDownloadOverStatus()) {
            info.setNotificationVisibility(3);
            try {
                chunkStore.updateDownloadInfo(info);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    void cancelIfHidden(DownloadInfo info) {
        if (shouldRemove(info)) {
            int downloadId = info.getId();
            dismissNotification(downloadId);
        }
    }

    /**
     * Both conditions must hold: the download must be over, and its visibility must be 1 or 3.
     */
    static boolean shouldRemove(DownloadInfo info) {
        boolean flag = info.isDownloadOverStatus();
        if (!flag) {
            return false;
        }

        int visibility = info.getNotificationVisibility();
        return isVisibleStatus(visibility);
    }

    static boolean isVisibleStatus(int visibility) {
        return visibility == 1 || visibility == 3;
    }

    public void sendNotification(int downloadId, int type, Notification notification) {
        Context context = DownloadServiceHub.getContext();
        // Requests with no context, with id 0 or with no notification are dropped silently.
        if (context == null || downloadId == 0 || notification == null) {
            return;
        }

        //限制同一下载的该类通知的刷新频率
        if (type == 4) {
            synchronized (lastNotifyTimes) {
                Long lastTime = lastNotifyTimes.get(downloadId);
                long currentTime = System.currentTimeMillis();
                // Trace: with a last delivery at 10,000 ms, a request at 10,400 ms gives a gap of
                // 400 ms, which is under 1000, so it is dropped. A request at 11,000 ms gives a
                // gap of 1000 and is sent. Dropped requests do not move the timestamp, and abs
                // also holds requests back if the clock was set back by less than a second.
                if (lastTime != null && Math.abs(currentTime - lastTime) < notifyIntervalMillis) {
                    return;
                }
                lastNotifyTimes.put(downloadId, currentTime);
            }
        }

        // The show intent carries type, id and notification as extras; requestCancel uses a
        // different action and sends only the id.
        try {
            Intent intent = new Intent(context, DownloadNotificationService.class);
            intent.setAction(decrypt_string.decrypt(new int[]{
                    42478, 143, 128, 138, 156, 129, 135,
                    138, 192, 157, 157, 192, 135, 128, 154,
                    139, 128, 154, 192, 143, 141, 154, 135,
                    129, 128, 192, 170, 161, 185, 160, 162,
                    161, 175, 170, 177, 160, 161, 186, 167,
                    168, 167, 173, 175, 186, 167, 161, 160,
                    177, 160, 161, 186, 167, 168, 183}));
            intent.putExtra(decrypt_string.decrypt(new int[]{
                    25994, 206, 197, 221, 196, 198, 197, 203,
                    206, 213, 196, 197, 222, 195, 204, 195,
                    201, 203, 222, 195, 197, 196, 213, 207,
                    210, 222, 216, 203, 213, 217, 222, 203,
                    222, 223, 217}), type);
            intent.putExtra(decrypt_string.decrypt(new int[]{
                    53540, 96, 107, 115, 106, 104, 107, 101,
                    96, 123, 106, 107, 112, 109, 98, 109,
                    103, 101, 112, 109, 107, 106, 123, 102,
                    113, 106, 96, 104, 97, 123, 97, 124,
                    112, 118, 101, 123, 109, 96}), downloadId);
            intent.putExtra(decrypt_string.decrypt(new int[]{
                    60972, 104, 99, 123, 98, 96, 99, 109,
                    104, 115, 98, 99, 120, 101, 106, 101,
                    111, 109, 120, 101, 99, 98, 115, 110,
                    121, 98, 104, 96, 105, 115, 105, 116,
                    120, 126, 109}), notification);
            // startService can throw, for instance IllegalStateException when the app may not
            // start services from the background. The catch below keeps that from reaching
            // callers.
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void requestCancel(int downloadId) {
        Context context = DownloadServiceHub.getContext();
        // Id 0 is never sent, as in sendNotification.
        if (context == null || downloadId == 0) {
            return;
        }

        try {
            Intent intent = new Intent(context, DownloadNotificationService.class);
            intent.setAction(decrypt_string.decrypt(new int[]{
                    28112, 177, 190, 180, 162, 191, 185, 180,
                    254, 163, 163, 254, 185, 190, 164, 181,
                    190, 164, 254, 177, 179, 164, 185, 191,
                    190, 254, 148, 159, 135, 158, 156, 159,
                    145, 148, 143, 158, 159, 132, 153, 150,
                    153, 147, 145, 132, 153, 159, 158, 143,
                    147, 145, 158, 147, 149, 156}));

            intent.putExtra(decrypt_string.decrypt(new int[]{
                    3479, 211, 216, 192, 217, 219, 216, 214,
                    211, 200, 217, 216, 195, 222, 209, 222,
                    212, 214, 195, 222, 216, 217, 200, 213,
                    194, 217, 211, 219, 210, 200, 210, 207,
                    195, 197, 214, 200, 222, 211}), downloadId);
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Registry of notification items keyed by their id; every access locks on the array itself.
     */
    private final SparseArray<AbsNotificationItem> pendingNotifications;

    /**
     * A second item with the same id replaces the first.
     */
    public void registerNotification(AbsNotificationItem notification) {
        if (notification == null) return;
        synchronized (pendingNotifications) {
            pendingNotifications.put(notification.getId(), notification);
        }
    }

    /**
     * Returns the removed item, or null if none was registered or the id is 0. A debug line is
     * logged only when something was removed.
     */
    public AbsNotificationItem removeNotification(int downloadId) {
        if (downloadId == 0) return null;
        synchronized (pendingNotifications) {
            AbsNotificationItem notification = pendingNotifications.get(downloadId);
            if (notification != null) {
                pendingNotifications.remove(downloadId);
                DownloadLogger.debugDefaultTag(decrypt_string.decrypt(new int[]{
                        59413, 103, 112, 120, 122, 99, 112, 91,
                        122, 97, 124, 115, 124, 118, 116, 97,
                        124, 122, 123, 92, 113, 53}) + downloadId);
            }
            return notification;
        }
    }

    public AbsNotificationItem getNotification(int downloadId) {
        if (downloadId == 0) return null;
        synchronized (pendingNotifications) {
            return pendingNotifications.get(downloadId);
        }
    }

    /**
     * Returns the live array rather than a copy, so changes made through it change the registry.
     */
    SparseArray<AbsNotificationItem> getNotifications() {
        synchronized (pendingNotifications) {
            return pendingNotifications;
        }
    }

    /**
     * The registry entry is removed before the cancel intent is sent; id 0 does neither.
     */
    public void dismissNotification(int downloadId) {
        removeNotification(downloadId);
        if (downloadId != 0) {
            DownloadNotifier.getInstance().requestCancel(downloadId);
        }
    }


}
