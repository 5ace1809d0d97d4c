/*
 * Defines a Binder interface for enqueueing, pausing and cancelling a download described by a
 * DownloadInfo, along with the stub and proxy that carry those calls across processes. A caller
 * wraps an IBinder with asInterface, which returns the local object when it lives in the same
 * process and a proxy otherwise. The proxy writes the descriptor token, a presence flag and the
 * parcelled DownloadInfo, sends transaction code 1, 2 or 3, and reads back an int as the boolean
 * result. The stub's onTransact reverses these steps and dispatches to the subclass's
 * implementation, so both sides must agree on the descriptor and on the codes: 1 is enqueue, 2 is
 * pause and 3 is cancel.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadControl extends IInterface {
    boolean cancelDownload(DownloadInfo downloadInfo) throws RemoteException;

    boolean enqueueDownload(DownloadInfo downloadInfo) throws RemoteException;

    boolean pauseDownload(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Server side: subclasses implement the three operations and are handed out as a Binder.
     * Attaching the descriptor in the constructor is what lets queryLocalInterface find this
     * object for same-process callers.
     */
    abstract class DownloadControlStub extends Binder implements IDownloadControl {
        public DownloadControlStub() {
            attachInterface(this, decrypt_string.decrypt(new int[]{7009, 2, 14, 12, 79, 18, 18, 79, 0, 15, 5, 19, 14, 8, 5, 79, 18, 14, 2, 8, 0, 13, 3, 0, 18, 4, 79, 5, 14, 22, 15, 13, 14, 0, 5, 4, 19, 79, 5, 4, 17, 4, 15, 5, 79, 40, 47, 14, 21, 8, 7, 8, 2, 0, 21, 8, 14, 15, 34, 13, 8, 2, 10, 32, 8, 5, 13, 34, 0, 13, 13, 3, 0, 2, 10}));
        }

        public static IDownloadControl asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{5646, 109, 97, 99, 32, 125, 125, 32, 111, 96, 106, 124, 97, 103, 106, 32, 125, 97, 109, 103, 111, 98, 108, 111, 125, 107, 32, 106, 97, 121, 96, 98, 97, 111, 106, 107, 124, 32, 106, 107, 126, 107, 96, 106, 32, 71, 64, 97, 122, 103, 104, 103, 109, 111, 122, 103, 97, 96, 77, 98, 103, 109, 101, 79, 103, 106, 98, 77, 111, 98, 98, 108, 111, 109, 101}));
            // If no local object is found, or it does not implement this interface, the caller
            // gets a proxy that forwards every call through transact. In-process callers therefore
            // call the implementation directly, with no parcelling.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IDownloadControl)) ? new DownloadControlProxy(iBinder) : (IDownloadControl) queryLocalInterface;
        }

        /**
         * This is the fallback the proxy uses when transact returns false. It stays null unless
         * DownloadControlProxy.sDefaultImpl is assigned.
         */
        public static IDownloadControl getDefaultImpl() {
            return DownloadControlProxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This must match the token the proxy writes, because enforceInterface rejects a
            // parcel whose token differs.
            String descriptor = decrypt_string.decrypt(new int[]{50959, 108, 96, 98, 33, 124, 124, 33, 110, 97, 107, 125, 96, 102, 107, 33, 124, 96, 108, 102, 110, 99, 109, 110, 124, 106, 33, 107, 96, 120, 97, 99, 96, 110, 107, 106, 125, 33, 107, 106, 127, 106, 97, 107, 33, 70, 65, 96, 123, 102, 105, 102, 108, 110, 123, 102, 96, 97, 76, 99, 102, 108, 100, 78, 102, 107, 99, 76, 110, 99, 99, 109, 110, 108, 100});
            boolean enqueued = false;
            DownloadInfo downloadInfo = null;
            DownloadInfo pausedInfo = null;
            // The codes are 1 for enqueue, 2 for pause and 3 for cancel. INTERFACE_TRANSACTION
            // answers with the descriptor, and any other code goes to Binder's default handling.
            if (code != 1) {
                if (code == 2) {
                    data.enforceInterface(descriptor);
                    // The leading int is the proxy's presence flag. A 0 means the caller passed
                    // null, so pauseDownload receives null instead of a rebuilt DownloadInfo.
                    if (data.readInt() != 0) {
                        pausedInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    boolean pauseDownload = pauseDownload(pausedInfo);
                    // writeNoException must come before the result so the proxy's readException
                    // consumes that header first. The result is then sent as 1 for true and 0 for
                    // false.
                    reply.writeNoException();
                    reply.writeInt(pauseDownload ? 1 : 0);
                    return true;
                } else if (code == 3) {
                    data.enforceInterface(descriptor);
                    if (data.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    boolean cancelDownload = cancelDownload(downloadInfo);
                    reply.writeNoException();
                    reply.writeInt(cancelDownload ? 1 : 0);
                    return true;
                } else if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString(descriptor);
                    return true;
                }
            } else {
                data.enforceInterface(descriptor);
                if (data.readInt() != 0) {
                    downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                }
                boolean enqueueDownload = enqueueDownload(downloadInfo);
                reply.writeNoException();
                // This uses the same encoding as the other codes: enqueued becomes true only when
                // enqueueDownload returned true, so the reply int is 1 or 0.
                if (enqueueDownload) {
                    enqueued = true;
                }
                reply.writeInt(enqueued ? 1 : 0);
                return true;
            }
        }

        /**
         * Client side: forwards each call to mRemote, the binder of the serving side, and recycles
         * both parcels in finally whether the call returns or throws.
         */
        private static class DownloadControlProxy implements IDownloadControl {
            /**
             * The field is public and static, so one value is shared by every proxy. It is read
             * through DownloadControlStub.getDefaultImpl().
             */
            public static IDownloadControl sDefaultImpl;
            private IBinder mRemote;

            DownloadControlProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadControl
            public boolean enqueueDownload(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{23329, 66, 78, 76, 15, 82, 82, 15, 64, 79, 69, 83, 78, 72, 69, 15, 82, 78, 66, 72, 64, 77, 67, 64, 82, 68, 15, 69, 78, 86, 79, 77, 78, 64, 69, 68, 83, 15, 69, 68, 81, 68, 79, 69, 15, 104, 111, 78, 85, 72, 71, 72, 66, 64, 85, 72, 78, 79, 98, 77, 72, 66, 74, 96, 72, 69, 77, 98, 64, 77, 77, 67, 64, 66, 74}));
                    boolean result = true;
                    // Writes 1 followed by the DownloadInfo fields, or just 0 for null, to match
                    // the flag check in onTransact. For example, enqueueDownload(null) sends the
                    // token and a single 0.
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A true from transact means the stub handled code 1. When transact returns
                    // false and a default implementation is set, the call goes to that object
                    // instead. When none is set, the reply is read anyway.
                    if (this.mRemote.transact(1, data, reply, 0) || DownloadControlStub.getDefaultImpl() == null) {
                        reply.readException();
                        // readException first rethrows any exception the remote side reported;
                        // after that, any nonzero int reads as true.
                        if (reply.readInt() == 0) {
                            result = false;
                        }
                        return result;
                    }
                    return DownloadControlStub.getDefaultImpl().enqueueDownload(downloadInfo);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadControl
            public boolean pauseDownload(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{65272, 155, 151, 149, 214, 139, 139, 214, 153, 150, 156, 138, 151, 145, 156, 214, 139, 151, 155, 145, 153, 148, 154, 153, 139, 157, 214, 156, 151, 143, 150, 148, 151, 153, 156, 157, 138, 214, 156, 157, 136, 157, 150, 156, 214, 177, 182, 151, 140, 145, 158, 145, 155, 153, 140, 145, 151, 150, 187, 148, 145, 155, 147, 185, 145, 156, 148, 187, 153, 148, 148, 154, 153, 155, 147}));
                    boolean result = true;
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // This follows the same flow as enqueueDownload but with code 2, so it must
                    // stay aligned with the pause branch of onTransact.
                    if (this.mRemote.transact(2, data, reply, 0) || DownloadControlStub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() == 0) {
                            result = false;
                        }
                        return result;
                    }
                    return DownloadControlStub.getDefaultImpl().pauseDownload(downloadInfo);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadControl
            public boolean cancelDownload(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{33751, 180, 184, 186, 249, 164, 164, 249, 182, 185, 179, 165, 184, 190, 179, 249, 164, 184, 180, 190, 182, 187, 181, 182, 164, 178, 249, 179, 184, 160, 185, 187, 184, 182, 179, 178, 165, 249, 179, 178, 167, 178, 185, 179, 249, 158, 153, 184, 163, 190, 177, 190, 180, 182, 163, 190, 184, 185, 148, 187, 190, 180, 188, 150, 190, 179, 187, 148, 182, 187, 187, 181, 182, 180, 188}));
                    boolean result = true;
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 3 matches the cancel branch of onTransact, and the fallback and reply
                    // handling are the same as for the other two calls.
                    if (this.mRemote.transact(3, data, reply, 0) || DownloadControlStub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() == 0) {
                            result = false;
                        }
                        return result;
                    }
                    return DownloadControlStub.getDefaultImpl().cancelDownload(downloadInfo);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
