/*
 * Starts and stops the download service through plain Context intents, tracks whether it counts as
 * started, and dispatches tasks queued before the start. Feature flag 262144 decides where started
 * is set. When the flag is on, release sets started and clears startRequested, and onStartCommand
 * leaves them alone; when it is off, onStartCommand sets started. Each start command ends with
 * dispatchPendingTasks.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.AbstractDownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.util.FeatureFlags;

public class DownloadServiceImpl extends AbstractDownloadService {

    private static final String TAG = "lb";

    @Override
    public void startService(Context context, ServiceConnection conn) {
        // Any Throwable from startService is printed and swallowed, so the caller gets no signal
        // that the service failed to start.
        try {
            context.startService(new Intent(context, DownloadService.class));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void stopService(Context context, ServiceConnection conn) {
        context.stopService(new Intent(context, DownloadService.class));
        started = false;
    }

    @Override
    public void release() {

        if (FeatureFlags.isEnabled(262144)) {
            started = true;
            startRequested = false;
            if (DownloadLogger.isDebugEnabled()) {
                DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{18932, 155, 154, 167, 128, 149, 134, 128, 183, 155, 153, 153, 149, 154, 144, 187, 154, 185, 149, 157, 154, 160, 156, 134, 145, 149, 144}));
            }
        }
    }

    @Override
    public void onStartCommand(final Intent intent, int flags, int startId) {
        if (DownloadLogger.isDebugEnabled()) {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{40715, 100, 101, 88, 127, 106, 121, 127, 72, 100, 102, 102, 106, 101, 111}));
        }
        if (!FeatureFlags.isEnabled(262144)) {
            started = true;
        }

        dispatchPendingTasks();
    }
}
