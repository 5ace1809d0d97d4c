package com.ss.android.socialbase.downloader.cache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/** Binder callback of the cache service: receives all records and chunk lists in one go. */
public interface DrawableUtils extends IInterface {
    void onSyncResult(Map infos, Map chunkMap) throws RemoteException;

    /** The receiving side; in-process callers get the local object back from asInterface. */
    abstract class Stub extends Binder implements DrawableUtils {
        static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.cache.DrawableUtils";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DrawableUtils asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof DrawableUtils ? (DrawableUtils) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
