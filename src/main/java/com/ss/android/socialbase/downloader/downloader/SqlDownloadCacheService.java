/*
 * Exposes the download cache store across processes as a bound Service. startCacheService both
 * binds and starts it, so the service keeps running after clients unbind. onBind looks up the
 * store through DownloadServiceHub and returns it as the binder when it is one, or an empty Binder
 * otherwise. The restart mode depends on the hub's switch.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.impls.DownloadManagerImpl;

public class SqlDownloadCacheService extends Service {
    private static final String TAG = "SqlDownloadCacheService";

    public static void startCacheService(Context context, ServiceConnection serviceConnection) {
        if (context != null) {
            try {
                Intent intent = new Intent(context, SqlDownloadCacheService.class);
                if (serviceConnection != null) {
                    // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if needed. The
                    // bind happens only when a connection is supplied.
                    context.bindService(intent, serviceConnection, 1);
                }
                // The service is started even after a bind, so its lifetime is not tied to the
                // bound connection.
                context.startService(intent);
            } catch (Throwable e) {
                Log.w(TAG, decrypt_string.decrypt(new int[]{37422, 93, 90, 79, 92, 90, 125, 75, 92, 88, 71, 77, 75, 111, 64, 74, 108, 71, 64, 74, 14, 72, 79, 71, 66}), e);
            }
        }
    }

    @Override 
    public void onCreate() {
        super.onCreate();
        DownloadServiceHub.setContext(getApplicationContext());
    }

    @Override 
    public IBinder onBind(Intent intent) {
        DownloadCacheStore delegate;
        DownloadChunkStore chunkStore = DownloadServiceHub.getDownloadChunkStore();
        // A DownloadManagerImpl wraps the real store, so its delegate is used. A chunk store that
        // is itself a DownloadCacheStore is used directly, and anything else leaves delegate null.
        if (chunkStore instanceof DownloadManagerImpl) {
            delegate = ((DownloadManagerImpl) chunkStore).getDelegate();
        } else {
            delegate = !(chunkStore instanceof DownloadCacheStore) ? null : (DownloadCacheStore) chunkStore;
        }
        if (delegate instanceof IBinder) {
            return (IBinder) delegate;
        }
        // An empty Binder still lets the bind succeed, but the client gets nothing it can call.
        return new Binder();
    }

    @Override 
    public int onStartCommand(Intent intent, int flags, int startId) {
        int onStartCommand = super.onStartCommand(intent, flags, startId);
        // Gives 2 (START_NOT_STICKY) when the switch is on, and otherwise keeps the Service
        // default.
        return DownloadServiceHub.isSwitchEnabled() ? 2 : onStartCommand;
    }
}
