/*
 * An Android service that turns start intents into download commands. On creation it registers
 * itself as the context of DownloadServiceHub. On each start it reads the intent's action and an
 * int id extra, then resumes, pauses, or starts the download service. Resume runs on the hub's CPU
 * executor, while pause and start run directly inside onStartCommand.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerProvider;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;

public class DownloadHandleService extends Service {

    private static final String TAG = "DownloadHandleService";

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set in onCreate, so the hub already holds this context before onStartCommand
        // dispatches any command.
        DownloadServiceHub.setContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        handleIntent(intent);
        // With START_NOT_STICKY, the system does not recreate the service with a null intent after
        // the process is killed, so each command is delivered once.
        return Service.START_NOT_STICKY;
    }

    private void handleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        final int id = intent.getIntExtra(decrypt_string.decrypt(new int[]{806, 67, 94, 82, 84, 71, 121, 66, 73, 81, 72, 74,
                73, 71, 66, 121, 79, 66}), 0);
        // Zero is the extra's default, so a missing id ends handling here. This applies to all
        // three actions, including the start-service one that never reads the id.
        if (id == 0) {
            return;
        }

        if (action.equals(decrypt_string.decrypt(new int[]{2252, 175, 163, 161, 226, 191, 191, 226, 173, 162, 168, 190,
                163, 165, 168, 226, 168, 163, 187, 162, 160, 163, 173, 168, 169, 190, 226, 173, 175, 184, 165, 163, 162,
                226, 136, 131, 155, 130, 128, 131, 141, 136, 147, 155, 141, 135, 137, 153, 156}))) {
            // Resume is handed to the CPU executor so onStartCommand returns at once. Any
            // exception is printed and swallowed inside the runnable, so it never reaches the
            // executor.
            DownloadServiceHub.getCpuExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DownloadManagerProvider.getInstance().resumeDownload(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (action.equals(decrypt_string.decrypt(new int[]{8379, 216, 212, 214, 149, 200, 200, 149, 218, 213,
                223, 201, 212, 210, 223, 149, 223, 212, 204, 213, 215, 212, 218, 223, 222, 201, 149, 218, 216, 207, 210,
                212, 213, 149, 235, 233, 244, 248, 254, 232, 232, 228, 245, 244, 239, 242, 253, 226}))) {
            DownloadManagerProvider.getInstance().pauseDownload(id);
        }  else if (action.equals(decrypt_string.decrypt(new int[]{60255, 60, 48, 50, 113, 44, 44, 113, 62, 49, 59, 45,
                48, 54, 59, 113, 59, 48, 40, 49, 51, 48, 62, 59, 58, 45, 113, 62, 60, 43, 54, 48, 49, 113, 18, 10, 19,
                11, 22, 0, 15, 13, 16, 28, 26, 12, 12, 0, 17, 16, 11, 22, 25, 6}))) {
            DownloadServiceHub.startDownloadService();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no interface, so clients can reach this service only through start
        // intents.
        return null;
    }

}
