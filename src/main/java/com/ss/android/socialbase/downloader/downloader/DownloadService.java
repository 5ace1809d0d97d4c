/*
 * Acts as a thin Android Service shell: each lifecycle callback is forwarded to a
 * DownloadServiceInterface that it gets from DownloadServiceHub. onCreate wires the hub's context
 * and the implementation, onBind returns the implementation's binder, and onStartCommand passes
 * the intent to the hub's CPU executor. onDestroy tells the implementation that the service
 * stopped and drops the reference.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.log.DownloadLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    /**
     * Set in onCreate and cleared in onDestroy. While it is null, bind requests get no binder.
     */
    protected DownloadServiceInterface impl;

    @Override 
    public void onCreate() {
        super.onCreate();
        DownloadServiceHub.setContext(this);
        this.impl = DownloadServiceHub.getChunkCntCalculator();
        // The implementation gets only a weak reference, so holding it does not keep this
        // destroyed Service object reachable.
        this.impl.setService(new WeakReference<>(this));
    }

    @Override 
    public IBinder onBind(Intent intent) {
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{8457, 102, 103, 75, 96, 103, 109, 41, 109, 102, 126, 103, 101, 102, 104, 109, 90, 108, 123, 127, 96, 106, 108, 65, 104, 103, 109, 101, 108, 123, 41, 40, 52, 41, 103, 124, 101, 101, 51}) + (this.impl != null));
        if (this.impl != null) {
            return this.impl.onBind(intent);
        }
        return null;
    }

    @Override 
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (DownloadLogger.isDebugEnabled()) {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{17333, 241, 218, 194, 219, 217, 218, 212, 209, 230, 208, 199, 195, 220, 214, 208, 149, 218, 219, 230, 193, 212, 199, 193, 246, 218, 216, 216, 212, 219, 209}));
        }
        this.impl.release();
        // When the hub has no CPU executor, the start intent is not handed on. Only release has
        // already run.
        ExecutorService cpuExecutor = DownloadServiceHub.getCpuExecutor();
        if (cpuExecutor != null) {
            cpuExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // impl is read again when the task runs, because onDestroy may have set it to
                    // null in the meantime.
                    DownloadServiceInterface serviceImpl = DownloadService.this.impl;
                    if (serviceImpl != null) {
                        serviceImpl.onStartCommand(intent, flags, startId);
                    }
                }
            });
        }
        // START_NOT_STICKY when enabled, otherwise START_REDELIVER_INTENT
        return DownloadServiceHub.isSwitchEnabled() ? 2 : 3;
    }

    @Override 
    public void onDestroy() {
        if (DownloadLogger.isDebugEnabled()) {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{54087, 20, 34, 53, 49, 46, 36, 34, 103, 40, 41, 3, 34, 52, 51, 53, 40, 62}));
        }
        if (this.impl != null) {
            // The implementation is notified before the field is cleared, and queued start tasks
            // then see null and skip the call.
            this.impl.onServiceStopped();
            this.impl = null;
        }
        super.onDestroy();
    }
}
