/*
 * Defines a cross-process interface with three calls (notifyDownloadEvent, applyFlag and
 * getDescription) and the Stub/Proxy2 pair that carries them over Binder. A caller gets an
 * instance from asInterface. A Stub in the same process comes back directly; otherwise Proxy2
 * wraps the IBinder and turns each call into a Parcel transaction with code 1, 2 or 3.
 * Stub.onTransact checks the interface token, reads the arguments in the order Proxy2 wrote them,
 * runs the implementation and writes the result into the reply. If transact returns false and a
 * default is set, Proxy2 hands the call to Stub.getDefaultImpl().
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadNotifier extends IInterface {
    boolean applyFlag(boolean b) throws RemoteException;

    String getDescription() throws RemoteException;

    void notifyDownloadEvent(int event, DownloadInfo downloadInfo, String str, String str2) throws RemoteException;

    /**
     * Receiving side, which subclasses extend to supply the three methods. The constructor
     * registers this object under the descriptor so that asInterface can find it locally.
     */
    public static abstract class Stub extends Binder implements IDownloadNotifier {

        /**
         * Dispatches on the transaction code. Each known code calls enforceInterface before
         * reading any argument, so a parcel written with a different token throws instead of being
         * misread.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor is rebuilt by decrypt_string.decrypt on every transaction rather than
            // kept in a constant.
            String descriptor = decrypt_string.decrypt(new int[]{9929, 170, 166, 164, 231, 186, 186, 231, 168, 167, 173, 187,
                    166, 160, 173, 231, 186, 166, 170, 160, 168, 165, 171, 168, 186, 172, 231, 173, 166, 190, 167, 165,
                    166, 168, 173, 172, 187, 231, 173, 172, 185, 172, 167, 173, 231, 128, 141, 166, 190, 167, 165, 166,
                    168, 173, 135, 166, 189, 160, 175, 160, 170, 168, 189, 160, 166, 167, 140, 191, 172, 167, 189, 136,
                    160, 173, 165, 133, 160, 186, 189, 172, 167, 172, 187});
            if (code == 1) {
                data.enforceInterface(descriptor);
                // Java evaluates arguments left to right, so the reads run in Proxy2's write
                // order: the event int, then the presence int, then the DownloadInfo only when
                // presence is non-zero, then the two strings. Swapping any of these reads would
                // misalign the parcel.
                notifyDownloadEvent(data.readInt(), data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null, data.readString(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface(descriptor);
                // The flag arrives as an int, and any non-zero value counts as true: 1 gives true,
                // 0 gives false.
                boolean applyFlag = applyFlag(data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(applyFlag ? 1 : 0);
                return true;
            } else if (code == 3) {
                data.enforceInterface(descriptor);
                String description = getDescription();
                reply.writeNoException();
                reply.writeString(description);
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        /**
         * Returns null for a null binder. A local object that implements IDownloadNotifier is used
         * as is, with no marshalling. Anything else, including a remote binder, is wrapped in a
         * new Proxy2.
         */
        public static IDownloadNotifier asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{58544, 211, 223, 221, 158, 195,
                    195, 158, 209, 222, 212, 194, 223, 217, 212, 158, 195, 223, 211, 217, 209, 220, 210, 209, 195, 213,
                    158, 212, 223, 199, 222, 220, 223, 209, 212, 213, 194, 158, 212, 213, 192, 213, 222, 212, 158, 249,
                    244, 223, 199, 222, 220, 223, 209, 212, 254, 223, 196, 217, 214, 217, 211, 209, 196, 217, 223, 222,
                    245, 198, 213, 222, 196, 241, 217, 212, 220, 252, 217, 195, 196, 213, 222, 213, 194}));
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IDownloadNotifier)) ? new Proxy2(iBinder) : (IDownloadNotifier) queryLocalInterface;
        }

        public Stub() {
            // This registration is what lets queryLocalInterface in asInterface return this Stub
            // when caller and implementation share a process.
            attachInterface(this, decrypt_string.decrypt(new int[]{30373, 198, 202, 200, 139, 214, 214, 139, 196, 203, 193, 215, 202,
                    204, 193, 139, 214, 202, 198, 204, 196, 201, 199, 196, 214, 192, 139, 193, 202, 210, 203, 201, 202,
                    196, 193, 192, 215, 139, 193, 192, 213, 192, 203, 193, 139, 236, 225, 202, 210, 203, 201, 202, 196,
                    193, 235, 202, 209, 204, 195, 204, 198, 196, 209, 204, 202, 203, 224, 211, 192, 203, 209, 228, 204,
                    193, 201, 233, 204, 214, 209, 192, 203, 192, 215}));
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Caller-side proxy that holds only the remote binder. Each method obtains two Parcels,
         * writes the interface token first and transacts synchronously with flags 0. It recycles
         * both parcels in finally, even when transact or readException throws.
         */
        private static class Proxy2 implements IDownloadNotifier {
            /**
             * A static fallback shared by every proxy, read through Stub.getDefaultImpl(). It is
             * null until assigned.
             */
            public static IDownloadNotifier sDefaultImpl;
            private IBinder mRemote;

            Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void notifyDownloadEvent(int event, DownloadInfo downloadInfo, String str, String str2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{11618, 1, 13, 15, 76, 17, 17, 76, 3, 12, 6, 16, 13, 11, 6,
                        76, 17, 13, 1, 11, 3, 14, 0, 3, 17, 7, 76, 6, 13, 21, 12, 14, 13, 3, 6, 7, 16, 76, 6, 7, 18, 7,
                        12, 6, 76, 43, 38, 13, 21, 12, 14, 13, 3, 6, 44, 13, 22, 11, 4, 11, 1, 3, 22, 11, 13, 12, 39,
                        20, 7, 12, 22, 35, 11, 6, 14, 46, 11, 17, 22, 7, 12, 7, 16});
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(event);
                    // A presence int of 1 or 0 precedes the DownloadInfo so that null can be sent.
                    // onTransact reads it to decide whether to call CREATOR.
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(str);
                    data.writeString(str2);
                    // If transact succeeds, or fails with no default set, readException rethrows
                    // any exception the remote side wrote. Only a false return with a default
                    // present sends the call to the default instead.
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().notifyDownloadEvent(event, downloadInfo, str, str2);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean applyFlag(boolean flag) throws RemoteException {
                // Starts as true and is cleared only when the reply int is 0, so a reply of 1 (or
                // any non-zero value) yields true.
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{824, 91, 87, 85, 22, 75, 75, 22, 89, 86, 92, 74, 87, 81, 92,
                        22, 75, 87, 91, 81, 89, 84, 90, 89, 75, 93, 22, 92, 87, 79, 86, 84, 87, 89, 92, 93, 74, 22, 92,
                        93, 72, 93, 86, 92, 22, 113, 124, 87, 79, 86, 84, 87, 89, 92, 118, 87, 76, 81, 94, 81, 91, 89,
                        76, 81, 87, 86, 125, 78, 93, 86, 76, 121, 81, 92, 84, 116, 81, 75, 76, 93, 86, 93, 74});
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(flag ? 1 : 0);
                    if (this.mRemote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() == 0) {
                            result = false;
                        }
                        return result;
                    }
                    return Stub.getDefaultImpl().applyFlag(flag);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getDescription() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{280, 123, 119, 117, 54, 107, 107, 54, 121, 118, 124, 106,
                        119, 113, 124, 54, 107, 119, 123, 113, 121, 116, 122, 121, 107, 125, 54, 124, 119, 111, 118,
                        116, 119, 121, 124, 125, 106, 54, 124, 125, 104, 125, 118, 124, 54, 81, 92, 119, 111, 118, 116,
                        119, 121, 124, 86, 119, 108, 113, 126, 113, 123, 121, 108, 113, 119, 118, 93, 110, 125, 118,
                        108, 89, 113, 124, 116, 84, 113, 107, 108, 125, 118, 125, 106});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (this.mRemote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Returns whatever string the remote getDescription wrote, null included.
                        return reply.readString();
                    }
                    return Stub.getDefaultImpl().getDescription();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Exposes the static fallback stored on Proxy2, which every proxy method consults after a
         * false transact.
         */
        public static IDownloadNotifier getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }
}
