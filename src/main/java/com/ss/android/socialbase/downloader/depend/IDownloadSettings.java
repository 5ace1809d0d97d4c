/*
 * Cross-process interface for two calls, setNames with a list of strings (code 1) and isReady
 * (code 2), split into the usual Stub and Proxy2. asInterface hands back a same-process Stub
 * directly and otherwise wraps the IBinder in Proxy2, which marshals each call into a Parcel.
 * Stub.onTransact validates the interface token, unpacks the arguments, calls the implementation
 * and writes the reply. Proxy2 delegates to Stub.getDefaultImpl() only when transact returns false
 * and a default exists.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

import java.util.List;

public interface IDownloadSettings extends IInterface {
    boolean isReady() throws RemoteException;

    void setNames(List<String> list) throws RemoteException;

    public static abstract class Stub extends Binder implements IDownloadSettings {

        /**
         * Every known code runs enforceInterface before touching the arguments, so a parcel
         * carrying another token is rejected rather than read.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{31958, 181, 185, 187, 248, 165, 165, 248, 183, 184, 178, 164,
                    185, 191, 178, 248, 165, 185, 181, 191, 183, 186, 180, 183, 165, 179, 248, 178, 185, 161, 184, 186,
                    185, 183, 178, 179, 164, 248, 178, 179, 166, 179, 184, 178, 248, 159, 146, 185, 161, 184, 186, 185,
                    183, 178, 144, 185, 164, 180, 191, 178, 178, 179, 184, 151, 191, 178, 186, 149, 183, 186, 186, 180,
                    183, 181, 189});
            if (code == 1) {
                data.enforceInterface(descriptor);
                // createStringArrayList rebuilds the list that Proxy2 wrote with writeStringList,
                // so a null list sent by the caller arrives here as null.
                setNames(data.createStringArrayList());
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface(descriptor);
                boolean isReady = isReady();
                reply.writeNoException();
                // The boolean is sent as 1 or 0, and Proxy2.isReady maps any non-zero value back
                // to true.
                reply.writeInt(isReady ? 1 : 0);
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        /**
         * Returns null for a null binder. A same-process object of this type is returned without
         * marshalling, and any other binder is wrapped in a fresh Proxy2.
         */
        public static IDownloadSettings asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{29833, 234, 230, 228, 167, 250,
                    250, 167, 232, 231, 237, 251, 230, 224, 237, 167, 250, 230, 234, 224, 232, 229, 235, 232, 250, 236,
                    167, 237, 230, 254, 231, 229, 230, 232, 237, 236, 251, 167, 237, 236, 249, 236, 231, 237, 167, 192,
                    205, 230, 254, 231, 229, 230, 232, 237, 207, 230, 251, 235, 224, 237, 237, 236, 231, 200, 224, 237,
                    229, 202, 232, 229, 229, 235, 232, 234, 226}));
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IDownloadSettings)) ? new Proxy2(iBinder) : (IDownloadSettings) queryLocalInterface;
        }

        public Stub() {
            // Registers this object under the descriptor, which is how queryLocalInterface in
            // asInterface finds it locally.
            attachInterface(this, decrypt_string.decrypt(new int[]{25275, 216, 212, 214, 149, 200, 200, 149, 218, 213, 223, 201, 212,
                    210, 223, 149, 200, 212, 216, 210, 218, 215, 217, 218, 200, 222, 149, 223, 212, 204, 213, 215, 212,
                    218, 223, 222, 201, 149, 223, 222, 203, 222, 213, 223, 149, 242, 255, 212, 204, 213, 215, 212, 218,
                    223, 253, 212, 201, 217, 210, 223, 223, 222, 213, 250, 210, 223, 215, 248, 218, 215, 215, 217, 218,
                    216, 208}));
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Caller-side proxy. Each call obtains a data and a reply Parcel, writes the token and
         * then the arguments, transacts synchronously, and recycles both parcels in finally
         * whatever the outcome.
         */
        private static class Proxy2 implements IDownloadSettings {
            /**
             * A static fallback shared by all proxies and returned by Stub.getDefaultImpl(). It is
             * null until assigned.
             */
            public static IDownloadSettings sDefaultImpl;
            private IBinder mRemote;

            Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void setNames(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{3339, 104, 100, 102, 37, 120, 120, 37, 106, 101, 111, 121,
                        100, 98, 111, 37, 120, 100, 104, 98, 106, 103, 105, 106, 120, 110, 37, 111, 100, 124, 101, 103,
                        100, 106, 111, 110, 121, 37, 111, 110, 123, 110, 101, 111, 37, 66, 79, 100, 124, 101, 103, 100,
                        106, 111, 77, 100, 121, 105, 98, 111, 111, 110, 101, 74, 98, 111, 103, 72, 106, 103, 103, 105,
                        106, 104, 96});
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeStringList(list);
                    // setNames returns nothing, so after a successful transact the reply carries
                    // only the exception header that readException checks. The default is called
                    // only on a false return with a default set.
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setNames(list);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isReady() throws RemoteException {
                // Stays false unless the reply int is non-zero: 1 gives true, 0 gives false.
                boolean ready = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{62822, 5, 9, 11, 72, 21, 21, 72, 7, 8, 2, 20, 9, 15, 2, 72,
                        21, 9, 5, 15, 7, 10, 4, 7, 21, 3, 72, 2, 9, 17, 8, 10, 9, 7, 2, 3, 20, 72, 2, 3, 22, 3, 8, 2,
                        72, 47, 34, 9, 17, 8, 10, 9, 7, 2, 32, 9, 20, 4, 15, 2, 2, 3, 8, 39, 15, 2, 10, 37, 7, 10, 10,
                        4, 7, 5, 13});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (this.mRemote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            ready = true;
                        }
                        return ready;
                    }
                    return Stub.getDefaultImpl().isReady();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Gives the proxies access to the fallback stored on Proxy2.
         */
        public static IDownloadSettings getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }
}
