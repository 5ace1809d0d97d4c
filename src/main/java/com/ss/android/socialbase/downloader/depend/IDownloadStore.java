package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The engine's record store handed across processes as a binder (the cache service returns it);
 * its calls go through the cache binder of DownloadCacheConnection.
 */
public interface IDownloadStore extends IInterface {
    abstract class Stub extends Binder implements IDownloadStore {
        static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.IDownloadStore";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadStore asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloadStore) {
                return (IDownloadStore) local;
            }
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
