/*
 * Spaces out installer launches for finished downloads, so they don't start one on top of another.
 * requestInstall installs at once for auto requests, while the app is in the foreground, or before
 * Android Q when nothing is queued or awaited. Otherwise it queues the download id in a small
 * bounded queue. drainQueue takes queued ids one at a time on the main thread. It is triggered by
 * a delayed Runnable, by foreground events and by onDownloadReady. installNow records each attempt
 * for the one-second throttle and sets waitingForCallback on a result of 1. Only a drain that
 * finds the queue empty clears that flag.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.foreground.ForegroundDetector;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.Queue;

public class InstallRequestQueue {

    /**
     * Queued download ids, oldest first; requestInstall checks contains before offering, so an id
     * is never queued twice.
     */
    private final Queue<Integer> pendingQueue = new ArrayDeque<>();

    /**
     * Time of the last installNow call, whatever its result; isThrottled measures the one-second
     * gap from here.
     */
    private long lastAttemptTime;
    /**
     * Updated only when onForeground drains directly, so it limits foreground-triggered drains to
     * one per interval without affecting timer or onDownloadReady drains.
     */
    private long lastLaunchTime;
    /**
     * Set when an install returns 1 and cleared only when drainQueue polls an empty queue; while
     * set, pre-Q requests are queued instead of installed at once.
     */
    private boolean waitingForCallback = false;

    private Handler mainHandler;
    /**
     * A single Runnable instance, so removeCallbacks and hasCallbacks can find and cancel the
     * drain that is already scheduled.
     */
    private Runnable drainRunnable;
    /**
     * Held softly, so the activity can be collected under memory pressure, after which getActivity
     * returns null.
     */
    private SoftReference<JumpUnknownSourceActivity> activityRef;

    /**
     * Holder class: the instance is built the first time getInstance touches this class, and class
     * initialization guarantees it is built once.
     */
    private static class InstanceHolder {
        private static final InstallRequestQueue INSTANCE = new InstallRequestQueue();
    }

    /**
     * The handler is bound to the main looper, so drainRunnable and every posted retry run on the
     * main thread.
     */
    private InstallRequestQueue() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        drainRunnable = new Runnable() {
            @Override
            public void run() {
                drainQueue();
            }
        };
        ForegroundDetector.getInstance().addListener(new ForegroundDetector.ForegroundListener() {
            @Override
            public void onForeground() {
                if (pendingQueue.isEmpty()) {
                    return;
                }
                // Drains at most once per interval, 120000 ms by default. Example: if the last
                // launch was 50 s ago, a drain is posted for 70 s later, unless one is already
                // pending (before Q, a pending one is replaced).
                long interval = DownloadSettings.getDefault().getLong(
                        decrypt_string.decrypt(new int[]{32886, 31, 24, 5, 2, 23, 26, 26, 41, 25, 24, 41, 4, 19, 5,
                                3, 27, 19, 41, 31, 24, 5, 2, 23, 26, 26, 41, 31, 24, 2, 19, 4, 0, 23, 26}), 120_000L);
                long elapsed = System.currentTimeMillis() - lastLaunchTime;
                if (elapsed < interval) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !mainHandler.hasCallbacks(drainRunnable)) {
                        mainHandler.removeCallbacks(drainRunnable);
                        mainHandler.postDelayed(drainRunnable, interval - elapsed);
                    }
                    return;
                }
                // Recorded before draining so the next foreground interval counts from this drain.
                lastLaunchTime = System.currentTimeMillis();
                drainQueue();
            }

            @Override
            public void onBackground() {
            }
        });


    }

    private void drainQueue() {
        // On Q and later nothing is installed in the background; the id stays queued until a later
        // foreground event or drain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !ForegroundDetector.getInstance().isForeground()) {
            return;
        }
        final Integer nextInstallDownloadId;
        synchronized (pendingQueue) {
            nextInstallDownloadId = pendingQueue.poll();
        }
        // Any pending drain is cancelled first; if an id was taken, a new drain is posted 20000 ms
        // later to continue with the next id.
        mainHandler.removeCallbacks(drainRunnable);
        if (nextInstallDownloadId != null) {
            final Context context = DownloadServiceHub.getContext();
            // installNow is always run on the main thread: calls made from another thread are
            // posted to mainHandler.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        installNow(context, nextInstallDownloadId, false);
                    }
                });
            } else {
                installNow(context, nextInstallDownloadId, false);
            }
            mainHandler.postDelayed(drainRunnable, 20000);
        } else {
            // An empty queue ends the wait, so the next pre-Q request with an empty queue installs
            // directly.
            waitingForCallback = false;
        }
    }

    /**
     * Returns early on null info or an empty path; otherwise it drains the queue head, which need
     * not be this download.
     */
    void onDownloadReady(DownloadInfo info, String savePath) {
        if (info == null || TextUtils.isEmpty(savePath)) {
            return;
        }
        drainQueue();
    }

    public static InstallRequestQueue getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns installNow's result when installing now, or 1 when the request is deferred, queued
     * or dropped. Example: a non-auto call made 400 ms after the last attempt is reposted to run
     * 1000 ms later instead of installing.
     */
    public int requestInstall(final Context context, final int downloadId, final boolean auto) {
        if (auto) {
            return installNow(context, downloadId, auto);
        }
        if (isThrottled()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestInstall(context, downloadId, auto);
                }
            }, 1000);
            return 1;
        }
        if (ForegroundDetector.getInstance().isForeground()) {
            DownloadLogger.info(decrypt_string.decrypt(new int[]{36878, 98, 107, 111, 120, 107, 125}),
                    decrypt_string.decrypt(new int[]{5555, 220, 221, 147, 245, 220, 193, 214, 212, 193, 220, 198, 221, 215}));
            return installNow(context, downloadId, auto);
        }

        // While delayed install is active, the request returns 1 but is neither installed nor
        // queued.
        if (UnknownSourceInstaller.isDelayInstallActive()) {
            return 1;
        }

        boolean needInterval = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;

        // Before Q, with nothing queued and no install awaited, there is no reason to wait, so it
        // installs immediately.
        if (pendingQueue.isEmpty() && !waitingForCallback && needInterval) {
            return installNow(context, downloadId, auto);
        }

        int maxQueueSize = DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{57969, 24, 31, 2, 5, 16, 29, 29, 46, 0, 4, 20, 4, 20, 46, 2, 24, 11,
                20}), 3);
        // Drops the oldest ids while the size is at or above the limit (default 3). This runs
        // before the new id is added.
        synchronized (pendingQueue) { while (!pendingQueue.isEmpty() && pendingQueue.size() >= maxQueueSize) { pendingQueue.poll(); } }

        // Before Q each queued request restarts the drain timer, reading the delay from
        // per-download settings with a default of 20000 ms; on Q and later no timer is set here.
        if (needInterval) {
            mainHandler.removeCallbacks(drainRunnable);
            long timeout = DownloadSettings.forDownloadId(downloadId)
                    .getLong(decrypt_string.decrypt(new int[]{12416, 233, 238, 243, 244, 225, 236, 236, 223, 241, 245, 229,
                            245, 229, 223, 244, 233, 237, 229, 239, 245, 244}), 20000L);
            mainHandler.postDelayed(drainRunnable, timeout);
        }

        synchronized (pendingQueue) {
            // A duplicate id keeps its existing place and still returns 1.
            if (!pendingQueue.contains(downloadId)) {
                pendingQueue.offer(downloadId);
            }
        }

        return 1;
    }

    private boolean isThrottled() {
        return System.currentTimeMillis() - lastAttemptTime < 1000;
    }

    /**
     * Passes the install result through unchanged; only a result of 1 sets waitingForCallback.
     */
    private int installNow(Context context, int downloadId, boolean isAuto) {
        int result = DownloadInstallUtils.installFromFile(context, downloadId, isAuto);
        if (result == 1) {
            waitingForCallback = true;
        }
        lastAttemptTime = System.currentTimeMillis();
        return result;
    }

    public void setActivity(JumpUnknownSourceActivity activity) {
        activityRef = new SoftReference<>(activity);
    }

    /**
     * One-shot read: it returns the stored activity if it has not been collected, then clears the
     * reference, so a second call returns null.
     */
    public JumpUnknownSourceActivity getActivity() {
        JumpUnknownSourceActivity activity = activityRef == null ? null : activityRef.get();
        activityRef = null;
        return activity;
    }

}
