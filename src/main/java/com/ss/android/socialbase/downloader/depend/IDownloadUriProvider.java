/*
 * Defines a Binder interface that asks another process to turn two strings into a Uri, with a stub
 * that serves the call and a proxy that makes it. asInterface returns the local implementation
 * when the binder lives in this process, and otherwise a proxy. The proxy writes the descriptor
 * token and both strings in order under code 1. onTransact reads them in that same order, calls
 * resolveUri, and returns a presence flag followed by the parcelled Uri.
 */
package com.ss.android.socialbase.downloader.depend;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IDownloadUriProvider extends IInterface {
    Uri resolveUri(String first, String second) throws RemoteException;

    /**
     * Subclasses implement resolveUri. The descriptor attached here is what both asInterface and
     * enforceInterface check against.
     */
    abstract class UriProviderStub extends Binder implements IDownloadUriProvider {
        public UriProviderStub() {
            attachInterface(this, decrypt_string.decrypt(new int[]{28891, 184, 180, 182, 245, 168, 168, 245, 186, 181, 191, 169, 180, 178, 191, 245, 168, 180, 184, 178, 186, 183, 185, 186, 168, 190, 245, 191, 180, 172, 181, 183, 180, 186, 191, 190, 169, 245, 191, 190, 171, 190, 181, 191, 245, 146, 159, 180, 172, 181, 183, 180, 186, 191, 154, 178, 191, 183, 157, 178, 183, 190, 139, 169, 180, 173, 178, 191, 190, 169}));
        }

        public static IDownloadUriProvider asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{14114, 65, 77, 79, 12, 81, 81, 12, 67, 76, 70, 80, 77, 75, 70, 12, 81, 77, 65, 75, 67, 78, 64, 67, 81, 71, 12, 70, 77, 85, 76, 78, 77, 67, 70, 71, 80, 12, 70, 71, 82, 71, 76, 70, 12, 107, 102, 77, 85, 76, 78, 77, 67, 70, 99, 75, 70, 78, 100, 75, 78, 71, 114, 80, 77, 84, 75, 70, 71, 80}));
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IDownloadUriProvider)) ? new UriProviderProxy(iBinder) : (IDownloadUriProvider) queryLocalInterface;
        }

        public static IDownloadUriProvider getDefaultImpl() {
            return UriProviderProxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{6193, 82, 94, 92, 31, 66, 66, 31, 80, 95, 85, 67, 94, 88, 85, 31, 66, 94, 82, 88, 80, 93, 83, 80, 66, 84, 31, 85, 94, 70, 95, 93, 94, 80, 85, 84, 67, 31, 85, 84, 65, 84, 95, 85, 31, 120, 117, 94, 70, 95, 93, 94, 80, 85, 112, 88, 85, 93, 119, 88, 93, 84, 97, 67, 94, 71, 88, 85, 84, 67});
            if (code == 1) {
                data.enforceInterface(descriptor);
                // Argument order matters here: the first readString yields the proxy's first
                // argument, so swapping either the writes or the reads would swap first and
                // second.
                Uri resolveUri = resolveUri(data.readString(), data.readString());
                reply.writeNoException();
                // A null result is sent as a lone 0, so the proxy returns null; otherwise 1 and
                // the Uri follow. The flag 1 passed to writeToParcel is
                // Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                if (resolveUri != null) {
                    reply.writeInt(1);
                    resolveUri.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        private static class UriProviderProxy implements IDownloadUriProvider {
            /**
             * The field is shared by every proxy and read through
             * UriProviderStub.getDefaultImpl(). It is used only when transact returns false.
             */
            public static IDownloadUriProvider sDefaultImpl;
            private IBinder mRemote;

            UriProviderProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadUriProvider
            public Uri resolveUri(String first, String second) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{41560, 59, 55, 53, 118, 43, 43, 118, 57, 54, 60, 42, 55, 49, 60, 118, 43, 55, 59, 49, 57, 52, 58, 57, 43, 61, 118, 60, 55, 47, 54, 52, 55, 57, 60, 61, 42, 118, 60, 61, 40, 61, 54, 60, 118, 17, 28, 55, 47, 54, 52, 55, 57, 60, 25, 49, 60, 52, 30, 49, 52, 61, 8, 42, 55, 46, 49, 60, 61, 42}));
                    data.writeString(first);
                    data.writeString(second);
                    // If transact returns false and a default implementation is set, the call is
                    // made on that object instead. Otherwise the reply is read, and readException
                    // rethrows any error the stub reported.
                    if (!this.mRemote.transact(1, data, reply, 0) && UriProviderStub.getDefaultImpl() != null) {
                        return UriProviderStub.getDefaultImpl().resolveUri(first, second);
                    }
                    reply.readException();
                    // Reads the flag written by onTransact: 0 yields null, and any other value
                    // rebuilds the Uri from the rest of the reply.
                    return reply.readInt() != 0 ? Uri.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
