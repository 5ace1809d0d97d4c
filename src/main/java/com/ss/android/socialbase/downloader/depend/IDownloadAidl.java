/*
 * Defines a two-method Binder interface for passing a DownloadInfo across processes:
 * saveDownloadInfo sends one, and canDownload sends one and gets back a yes/no answer. Stub is the
 * receiving side: it registers itself under a descriptor string and turns incoming transactions
 * back into calls on its own implementation. Proxy2 is the sending side: it writes the descriptor,
 * a presence flag and the parcelled DownloadInfo, then calls transact on the remote binder. Both
 * sides must agree on the transaction codes (1 for save, 2 for canDownload) and on the descriptor
 * text.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadAidl extends IInterface {
    boolean canDownload(DownloadInfo downloadInfo) throws RemoteException;

    void saveDownloadInfo(DownloadInfo downloadInfo) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadAidl {
        public Stub() {
            // Registering under the descriptor lets queryLocalInterface on this same binder return
            // this object, so callers in the same process skip parcelling.
            attachInterface(this, decrypt_string.decrypt(new int[]{16150, 117, 121, 123, 56, 101, 101, 56, 119, 120, 114, 100, 121, 127, 114, 56, 101, 121, 117, 127, 119, 122, 116, 119, 101, 115, 56, 114, 121, 97, 120, 122, 121, 119, 114, 115, 100, 56, 114, 115, 102, 115, 120, 114, 56, 95, 82, 121, 97, 120, 122, 121, 119, 114, 85, 121, 123, 102, 122, 115, 98, 115, 87, 127, 114, 122, 94, 119, 120, 114, 122, 115, 100}));
        }

        /**
         * A null binder gives null. A local Stub is returned as it is, and any other binder is
         * wrapped in a new Proxy2 that parcels each call.
         */
        public static IDownloadAidl asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{40764, 95, 83, 81, 18, 79, 79, 18, 93, 82, 88, 78, 83, 85, 88, 18, 79, 83, 95, 85, 93, 80, 94, 93, 79, 89, 18, 88, 83, 75, 82, 80, 83, 93, 88, 89, 78, 18, 88, 89, 76, 89, 82, 88, 18, 117, 120, 83, 75, 82, 80, 83, 93, 88, 127, 83, 81, 76, 80, 89, 72, 89, 125, 85, 88, 80, 116, 93, 82, 88, 80, 89, 78}));
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IDownloadAidl)) ? new Proxy2(iBinder) : (IDownloadAidl) queryLocalInterface;
        }

        @Override 
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This must equal the token the proxy writes; with a mismatch, enforceInterface
            // rejects the call.
            String descriptor = decrypt_string.decrypt(new int[]{2468, 199, 203, 201, 138, 215, 215, 138, 197, 202, 192, 214, 203, 205, 192, 138, 215, 203, 199, 205, 197, 200, 198, 197, 215, 193, 138, 192, 203, 211, 202, 200, 203, 197, 192, 193, 214, 138, 192, 193, 212, 193, 202, 192, 138, 237, 224, 203, 211, 202, 200, 203, 197, 192, 231, 203, 201, 212, 200, 193, 208, 193, 229, 205, 192, 200, 236, 197, 202, 192, 200, 193, 214});
            if (code == 1) {
                data.enforceInterface(descriptor);
                // The leading int is a presence flag: 0 means the caller passed null, and any
                // other value means a DownloadInfo follows in the parcel.
                saveDownloadInfo(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
                // Only a no-exception marker is written, which the proxy's readException consumes;
                // save returns no value.
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface(descriptor);
                boolean canDownload = canDownload(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                // The boolean goes back as an int, 1 for true and 0 for false, which the proxy
                // reads after readException.
                reply.writeInt(canDownload ? 1 : 0);
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                // Unknown codes go to Binder's default handling, which normally reports them as
                // not handled.
                return super.onTransact(code, data, reply, flags);
            } else {
                // INTERFACE_TRANSACTION: answer with the interface descriptor
                reply.writeString(descriptor);
                return true;
            }
        }

        public static IDownloadAidl getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy2 implements IDownloadAidl {
            /**
             * When set, this serves a call whose transact returns false; while it is null, the
             * reply is read as usual.
             */
            public static IDownloadAidl defaultImpl;
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void saveDownloadInfo(DownloadInfo downloadInfo) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in the finally block,
                // even when the call throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{48652, 111, 99, 97, 34, 127, 127, 34, 109, 98, 104, 126, 99, 101, 104, 34, 127, 99, 111, 101, 109, 96, 110, 109, 127, 105, 34, 104, 99, 123, 98, 96, 99, 109, 104, 105, 126, 34, 104, 105, 124, 105, 98, 104, 34, 69, 72, 99, 123, 98, 96, 99, 109, 104, 79, 99, 97, 124, 96, 105, 120, 105, 77, 101, 104, 96, 68, 109, 98, 104, 96, 105, 126});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 1 must match the saveDownloadInfo branch in onTransact, and flags 0
                    // makes this a blocking two-way call.
                    boolean transact = this.remote.transact(1, data, reply, 0);
                    if (transact || Stub.getDefaultImpl() == null) {
                        // Rethrows any exception that the remote side wrote into the reply.
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().saveDownloadInfo(downloadInfo);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean canDownload(DownloadInfo downloadInfo) throws RemoteException {
                // Starts as true and is set to false only on a returned 0. For example, a reply
                // int of 1, or any value other than 0, gives true.
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{56051, 144, 156, 158, 221, 128, 128, 221, 146, 157, 151, 129, 156, 154, 151, 221, 128, 156, 144, 154, 146, 159, 145, 146, 128, 150, 221, 151, 156, 132, 157, 159, 156, 146, 151, 150, 129, 221, 151, 150, 131, 150, 157, 151, 221, 186, 183, 156, 132, 157, 159, 156, 146, 151, 176, 156, 158, 131, 159, 150, 135, 150, 178, 154, 151, 159, 187, 146, 157, 151, 159, 150, 129});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 2 selects the canDownload branch on the remote side.
                    boolean transact = this.remote.transact(2, data, reply, 0);
                    if (transact || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() == 0) {
                            result = false;
                        }
                        return result;
                    }
                    return Stub.getDefaultImpl().canDownload(downloadInfo);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
