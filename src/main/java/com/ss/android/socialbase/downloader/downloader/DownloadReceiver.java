/*
 * Listens for system broadcasts and, for a fixed set of action strings, starts
 * DownloadNotificationService with the same action so that the service does the actual work. The
 * first action is deferred by two seconds through DownloadServiceHub's scheduler, and only when
 * the hub reports that unsuccessful tasks should be refreshed automatically. Four other actions
 * are posted to the hub right away. Any other action, an empty action, or a null context or intent
 * is ignored. The service is always started off the broadcast thread, and any failure to start it
 * is only printed.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationService;

import java.util.concurrent.TimeUnit;

public class DownloadReceiver extends BroadcastReceiver {
    private static final String TAG = "DownloadReceiver";

    @Override 
    public void onReceive(final Context context, Intent intent) {
        if (context != null && intent != null) {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // This action takes the delayed path. The verbose log is built only when debug
                // logging is on.
                if (action.equals(decrypt_string.decrypt(new int[]{43879, 6, 9, 3, 21, 8, 14, 3, 73, 9, 2, 19, 73, 4, 8, 9, 9, 73, 36, 40, 41, 41, 34, 36, 51, 46, 49, 46, 51, 62, 56, 36, 47, 38, 41, 32, 34}))) {
                    if (DownloadLogger.isDebugEnabled()) {
                        DownloadLogger.verbose(TAG, decrypt_string.decrypt(new int[]{5366, 164, 147, 149, 147, 159, 128, 147, 146, 214, 148, 132, 153, 151, 146, 149, 151, 133, 130, 214, 159, 152, 130, 147, 152, 130, 214, 144, 153, 132, 214, 151, 152, 146, 132, 153, 159, 146, 216, 152, 147, 130, 216, 149, 153, 152, 152, 216, 181, 185, 184, 184, 179, 181, 162, 191, 160, 191, 162, 175, 169, 181, 190, 183, 184, 177, 179}));
                    }
                    startServiceDelayed(context, action);
                } else if (action.equals(decrypt_string.decrypt(new int[]{28363, 170, 165, 175, 185, 164, 162, 175, 229, 162, 165, 191, 174, 165, 191, 229, 170, 168, 191, 162, 164, 165, 229, 134, 142, 143, 130, 138, 148, 158, 133, 134, 132, 158, 133, 159, 142, 143})) || 
                        action.equals(decrypt_string.decrypt(new int[]{9067, 10, 5, 15, 25, 4, 2, 15, 69, 2, 5, 31, 14, 5, 31, 69, 10, 8, 31, 2, 4, 5, 69, 38, 46, 47, 34, 42, 52, 57, 46, 38, 36, 61, 46, 47})) || 
                        action.equals(decrypt_string.decrypt(new int[]{11960, 217, 214, 220, 202, 215, 209, 220, 150, 209, 214, 204, 221, 214, 204, 150, 217, 219, 204, 209, 215, 214, 150, 245, 253, 252, 241, 249, 231, 250, 249, 252, 231, 234, 253, 245, 247, 238, 249, 244})) || 
                        action.equals(decrypt_string.decrypt(new int[]{1233, 176, 191, 181, 163, 190, 184, 181, 255, 184, 191, 165, 180, 191, 165, 255, 176, 178, 165, 184, 190, 191, 255, 156, 148, 149, 152, 144, 142, 148, 155, 148, 146, 133}))) {
                    // Any of these four actions restarts the notification service without delay.
                    // Each call forwards the action unchanged, and the service picks its behaviour
                    // from it.
                    startNotificationService(context, action);
                }
            }
        }
    }

    /**
     * Does nothing unless the hub wants unsuccessful tasks refreshed. Otherwise the start runs
     * about 2000 ms after the broadcast, for example at t+2s for a broadcast received at t.
     */
    private void startServiceDelayed(Context context, String action) {
        if (DownloadServiceHub.needAutoRefreshUnSuccessTask()) {
            DownloadServiceHub.scheduleTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(context, DownloadNotificationService.class);
                        intent.setAction(action);
                        context.startService(intent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, 2000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Runs on the hub's task queue rather than inside onReceive, with the same print-only failure
     * handling as the delayed path.
     */
    private void startNotificationService(Context context, final String action) {
        DownloadServiceHub.postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(context, DownloadNotificationService.class);
                    intent.setAction(action);
                    context.startService(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
