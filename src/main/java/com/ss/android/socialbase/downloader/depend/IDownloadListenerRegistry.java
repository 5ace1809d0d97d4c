/*
 * Defines a one-method Binder interface through which a caller hands an IDownloadSettings object
 * to another process and learns whether it was registered. asInterface returns the in-process
 * implementation when queryLocalInterface finds one, and otherwise a proxy around the IBinder. The
 * proxy sends the settings object as a strong binder under transaction code 1. The stub's
 * onTransact rebuilds it with IDownloadSettings.Stub.asInterface, calls the subclass's
 * registerListener, and replies 1 for true and 0 for false.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IDownloadListenerRegistry extends IInterface {
    boolean registerListener(IDownloadSettings iDownloadSettings) throws RemoteException;

    /**
     * Subclasses supply registerListener. Attaching the descriptor lets same-process callers get
     * this object directly from asInterface, and lets enforceInterface check incoming parcels.
     */
    abstract class ListenerRegistryStub extends Binder implements IDownloadListenerRegistry {
        public ListenerRegistryStub() {
            attachInterface(this, decrypt_string.decrypt(new int[]{20072, 11, 7, 5, 70, 27, 27, 70, 9, 6, 12, 26, 7, 1, 12, 70, 27, 7, 11, 1, 9, 4, 10, 9, 27, 13, 70, 12, 7, 31, 6, 4, 7, 9, 12, 13, 26, 70, 12, 13, 24, 13, 6, 12, 70, 33, 44, 7, 31, 6, 4, 7, 9, 12, 46, 7, 26, 10, 1, 12, 12, 13, 6, 41, 1, 12, 4, 32, 9, 6, 12, 4, 13, 26}));
        }

        public static IDownloadListenerRegistry asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{28475, 88, 84, 86, 21, 72, 72, 21, 90, 85, 95, 73, 84, 82, 95, 21, 72, 84, 88, 82, 90, 87, 89, 90, 72, 94, 21, 95, 84, 76, 85, 87, 84, 90, 95, 94, 73, 21, 95, 94, 75, 94, 85, 95, 21, 114, 127, 84, 76, 85, 87, 84, 90, 95, 125, 84, 73, 89, 82, 95, 95, 94, 85, 122, 82, 95, 87, 115, 90, 85, 95, 87, 94, 73}));
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IDownloadListenerRegistry)) ? new ListenerRegistryProxy(iBinder) : (IDownloadListenerRegistry) queryLocalInterface;
        }

        public static IDownloadListenerRegistry getDefaultImpl() {
            // This is the fallback the proxy uses when transact returns false. It stays null
            // unless ListenerRegistryProxy.sDefaultImpl is assigned.
            return ListenerRegistryProxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{41163, 168, 164, 166, 229, 184, 184, 229, 170, 165, 175, 185, 164, 162, 175, 229, 184, 164, 168, 162, 170, 167, 169, 170, 184, 174, 229, 175, 164, 188, 165, 167, 164, 170, 175, 174, 185, 229, 175, 174, 187, 174, 165, 175, 229, 130, 143, 164, 188, 165, 167, 164, 170, 175, 141, 164, 185, 169, 162, 175, 175, 174, 165, 138, 162, 175, 167, 131, 170, 165, 175, 167, 174, 185});
            if (code == 1) {
                data.enforceInterface(descriptor);
                // The settings travel as a binder rather than copied data, so the receiver gets an
                // IDownloadSettings whose calls go back to the sender. A null binder from the
                // proxy is handed to IDownloadSettings.Stub.asInterface as is.
                boolean registerListener = registerListener(IDownloadSettings.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(registerListener ? 1 : 0);
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        private static class ListenerRegistryProxy implements IDownloadListenerRegistry {
            public static IDownloadListenerRegistry sDefaultImpl;
            private IBinder mRemote;

            ListenerRegistryProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadListenerRegistry
            public boolean registerListener(IDownloadSettings iDownloadSettings) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{63466, 137, 133, 135, 196, 153, 153, 196, 139, 132, 142, 152, 133, 131, 142, 196, 153, 133, 137, 131, 139, 134, 136, 139, 153, 143, 196, 142, 133, 157, 132, 134, 133, 139, 142, 143, 152, 196, 142, 143, 154, 143, 132, 142, 196, 163, 174, 133, 157, 132, 134, 133, 139, 142, 172, 133, 152, 136, 131, 142, 142, 143, 132, 171, 131, 142, 134, 162, 139, 132, 142, 134, 143, 152}));
                    boolean result = false;
                    // Null settings are sent as a null binder. Otherwise the object's own binder
                    // is written so the other side can call back into it.
                    data.writeStrongBinder(iDownloadSettings != null ? iDownloadSettings.asBinder() : null);
                    // The call is redirected only when transact reports the code unhandled and a
                    // default implementation exists. Otherwise the reply is read, and
                    // readException rethrows any exception the stub reported.
                    if (!this.mRemote.transact(1, data, reply, 0) && ListenerRegistryStub.getDefaultImpl() != null) {
                        return ListenerRegistryStub.getDefaultImpl().registerListener(iDownloadSettings);
                    }
                    reply.readException();
                    // Any nonzero reply int counts as registered.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
