/*
 * Cross-process interface around a tag string and an array of task ids, with setTag as code 1,
 * getTag as code 2 and getTaskIds as code 3. asInterface returns a same-process Stub as is and
 * otherwise wraps the binder in Proxy2. Proxy2's methods write arguments into a Parcel, transact
 * synchronously and read the result from the reply. Stub.onTransact mirrors that layout: it checks
 * the token, calls the implementation and writes the result back. When a transaction returns false
 * and Stub.getDefaultImpl() is set, Proxy2 routes the call there instead.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IDownloadTaskInfo extends IInterface {
    String getTag() throws RemoteException;

    int[] getTaskIds() throws RemoteException;

    void setTag(String tag) throws RemoteException;

    public static abstract class Stub extends Binder implements IDownloadTaskInfo {

        /**
         * Chooses a branch by transaction code. Each known branch calls enforceInterface first, so
         * the token must match before any argument or result is touched.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{5627, 152, 148, 150, 213, 136, 136, 213, 154, 149, 159, 137,
                    148, 146, 159, 213, 136, 148, 152, 146, 154, 151, 153, 154, 136, 158, 213, 159, 148, 140, 149, 151,
                    148, 154, 159, 158, 137, 213, 159, 158, 139, 158, 149, 159, 213, 178, 191, 148, 140, 149, 151, 148,
                    154, 159, 186, 146, 159, 151, 182, 148, 149, 146, 143, 148, 137, 191, 158, 139, 158, 149, 159});
            if (code == 1) {
                data.enforceInterface(descriptor);
                // readString returns the string Proxy2 wrote with writeString, so a null tag
                // arrives as null.
                setTag(data.readString());
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface(descriptor);
                String tag = getTag();
                reply.writeNoException();
                reply.writeString(tag);
                return true;
            } else if (code == 3) {
                data.enforceInterface(descriptor);
                int[] taskIds = getTaskIds();
                reply.writeNoException();
                // writeIntArray writes the length followed by the elements, or -1 for null.
                // Proxy2.getTaskIds reads this back with createIntArray, so a null array returns
                // null and an empty one returns length 0.
                reply.writeIntArray(taskIds);
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        /**
         * Returns null for a null binder. A local object implementing IDownloadTaskInfo is
         * returned directly, and anything else is wrapped in a new Proxy2 that marshals every
         * call.
         */
        public static IDownloadTaskInfo asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{13000, 171, 167, 165, 230, 187,
                    187, 230, 169, 166, 172, 186, 167, 161, 172, 230, 187, 167, 171, 161, 169, 164, 170, 169, 187, 173,
                    230, 172, 167, 191, 166, 164, 167, 169, 172, 173, 186, 230, 172, 173, 184, 173, 166, 172, 230, 129,
                    140, 167, 191, 166, 164, 167, 169, 172, 137, 161, 172, 164, 133, 167, 166, 161, 188, 167, 186, 140,
                    173, 184, 173, 166, 172}));
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IDownloadTaskInfo)) ? new Proxy2(iBinder) : (IDownloadTaskInfo) queryLocalInterface;
        }

        public Stub() {
            // Attaching under the descriptor lets queryLocalInterface in asInterface return this
            // Stub when caller and implementation live in the same process.
            attachInterface(this, decrypt_string.decrypt(new int[]{39446, 117, 121, 123, 56, 101, 101, 56, 119, 120, 114, 100, 121,
                    127, 114, 56, 101, 121, 117, 127, 119, 122, 116, 119, 101, 115, 56, 114, 121, 97, 120, 122, 121,
                    119, 114, 115, 100, 56, 114, 115, 102, 115, 120, 114, 56, 95, 82, 121, 97, 120, 122, 121, 119, 114,
                    87, 127, 114, 122, 91, 121, 120, 127, 98, 121, 100, 82, 115, 102, 115, 120, 114}));
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Caller-side proxy that holds only the remote binder. Each method obtains data and reply
         * Parcels, writes the interface token before any argument, and recycles both parcels in
         * finally so they are returned to the pool even if the call throws.
         */
        private static class Proxy2 implements IDownloadTaskInfo {
            /**
             * A static fallback used by all proxies through Stub.getDefaultImpl(). It is null
             * until assigned.
             */
            public static IDownloadTaskInfo sDefaultImpl;
            private IBinder mRemote;

            Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void setTag(String tag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{16723, 48, 60, 62, 125, 32, 32, 125, 50, 61, 55, 33, 60,
                        58, 55, 125, 32, 60, 48, 58, 50, 63, 49, 50, 32, 54, 125, 55, 60, 36, 61, 63, 60, 50, 55, 54,
                        33, 125, 55, 54, 35, 54, 61, 55, 125, 26, 23, 60, 36, 61, 63, 60, 50, 55, 18, 58, 55, 63, 30,
                        60, 61, 58, 39, 60, 33, 23, 54, 35, 54, 61, 55});
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeString(tag);
                    // When transact succeeds, or fails with no default set, readException rethrows
                    // any exception recorded by the remote side. Otherwise the same tag is passed
                    // to the default.
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setTag(tag);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getTag() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{52840, 11, 7, 5, 70, 27, 27, 70, 9, 6, 12, 26, 7, 1, 12, 70,
                        27, 7, 11, 1, 9, 4, 10, 9, 27, 13, 70, 12, 7, 31, 6, 4, 7, 9, 12, 13, 26, 70, 12, 13, 24, 13, 6,
                        12, 70, 33, 44, 7, 31, 6, 4, 7, 9, 12, 41, 1, 12, 4, 37, 7, 6, 1, 28, 7, 26, 44, 13, 24, 13, 6,
                        12});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (this.mRemote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Yields the remote tag, which may be null.
                        return reply.readString();
                    }
                    return Stub.getDefaultImpl().getTag();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int[] getTaskIds() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{1716, 215, 219, 217, 154, 199, 199, 154, 213, 218, 208, 198,
                        219, 221, 208, 154, 199, 219, 215, 221, 213, 216, 214, 213, 199, 209, 154, 208, 219, 195, 218,
                        216, 219, 213, 208, 209, 198, 154, 208, 209, 196, 209, 218, 208, 154, 253, 240, 219, 195, 218,
                        216, 219, 213, 208, 245, 221, 208, 216, 249, 219, 218, 221, 192, 219, 198, 240, 209, 196, 209,
                        218, 208});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (this.mRemote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Reads the length-prefixed array written by onTransact. A length of -1
                        // gives null.
                        return reply.createIntArray();
                    }
                    return Stub.getDefaultImpl().getTaskIds();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns the fallback held on Proxy2, which every proxy method consults after a false
         * transact.
         */
        public static IDownloadTaskInfo getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }
}
