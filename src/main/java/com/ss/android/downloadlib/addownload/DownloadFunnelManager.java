/*
 * Turns the outcome of a delayed foreground check on an ad download model into event reports and
 * follow-up actions. requestPermissionThenDownload schedules the check with ForegroundTimer after
 * getRetryDelay milliseconds. The callback passes its boolean to handleDownloadEvent, which
 * branches on stateFrom. Every branch reports through notifyDownloadState. On a false result, a
 * branch either calls back into the controller or posts a runnable taken from pendingRunnables to
 * the main handler.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.deeplink.ForegroundTimer;
import com.ss.android.downloadlib.deeplink.ForegroundCheckCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadFunnelManager {

    private static String TAG = "z";
    /**
     * Maps a model id to a runnable that is posted to the main thread when a stateFrom 7 check
     * fails. The entry is removed on that check whatever the result, so each stored runnable can
     * fire at most once.
     */
    private ConcurrentHashMap<Long, Runnable> pendingRunnables = null;

    private static volatile DownloadFunnelManager instance;

    public DownloadFunnelManager() {
        pendingRunnables = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked locking, with the volatile instance field, so concurrent first callers share
     * one instance. The constructor is public, so any instance made directly gets its own separate
     * map.
     */
    public static DownloadFunnelManager getInstance() {
        if (instance == null) {
            synchronized (DownloadFunnelManager.class) {
                if (instance == null) {
                    instance = new DownloadFunnelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only stateFrom 4, 5 and 7 have branches; any other value just tags an AdDownloadModel with
     * funnel type 3. Example: stateFrom 4 with result false reports (id, false, 2) and then calls
     * resumeDownload(false).
     */
    public void handleDownloadEvent(final AdDownloadController2 controller, boolean result, final int stateFrom, DownloadModel baseModel) {
        if (baseModel instanceof AdDownloadModel) {
            ((AdDownloadModel) baseModel).setFunnelType(3);
        }
        long adModelId = baseModel.getId();
        switch (stateFrom) {
            case 4:
                if (!result) {
                    notifyDownloadState(adModelId, false, 2);
                    controller.resumeDownload(false);
                } else {
                    notifyDownloadState(adModelId, true, 2);
                }
                break;
            case 5:
                if (!result) {
                    notifyDownloadState(adModelId, false, 1);
                    controller.openApp(false);
                } else {
                    notifyDownloadState(adModelId, true, 1);
                }
                break;
            case 7:
                // The runnable is removed before the branch, so a successful check discards it
                // without running it.
                final Runnable tempRun = pendingRunnables.remove(adModelId);
                if (result) {
                    AdEventReporter.getInstance().reportClickEvent(adModelId, 1);
                    notifyDownloadState(adModelId, true, 1);
                } else {
                    if (tempRun != null) {
                        // 主线程执行
                        DownloadTaskManager.getInstance().getMainHandler().post(tempRun);
                    }
                    notifyDownloadState(adModelId, false, 1);
                }
                break;
        }
    }

    /**
     * Every call is reported. Only a true state also fires the global onDownloadAction with action
     * 3 and all other arguments null.
     */
    private void notifyDownloadState(long adModelId, boolean state, int executeCallstack) {
        AdEventReporter.getInstance().reportQuickAppEvent(adModelId, state, executeCallstack);
        if (state) {
            DownloadGlobals.getDownloadCallbacks().onDownloadAction(null, null, null, null, null, 3);
        }
    }

    /**
     * The model, controller and stateFrom are captured for the callback, which runs once the
     * scheduled delay has passed.
     */
    public void requestPermissionThenDownload( final AdDownloadController2 controller, final int stateFrom, final DownloadModel Model) {
        ForegroundTimer.getInstance().scheduleCheck(new ForegroundCheckCallback() {
            @Override
            public void onResult(boolean result) {
                handleDownloadEvent(controller, result, stateFrom, Model);
            }
        }, getRetryDelay());
    }

    /**
     * The delay is read from the global extra settings JSON and falls back to 1200 ms when the key
     * is absent.
     */
    public long getRetryDelay() {
        return DownloadGlobals.getExtraJson().optLong(decrypt_string.decrypt(new int[]{59349, 164, 160, 188, 182, 190, 138, 180, 165, 165, 138, 182, 189, 176, 182, 190, 138, 188, 187, 161, 176, 167, 187, 180, 185}), 1200L);
    }

    /**
     * A null info counts as idle, as does a status of 0 or -4.
     */
    public static boolean isDownloadIdle(DownloadInfo downloadInfo) {
        return downloadInfo == null || downloadInfo.getStatus() == 0 || downloadInfo.getStatus() == -4;
    }
}
