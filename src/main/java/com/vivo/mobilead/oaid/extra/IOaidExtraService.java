/*
 * Asks another process over Binder whether OAID is supported and fetches it through
 * IOaidExtraService. asInterface returns a same-process implementation directly or wraps a remote
 * binder in Proxy. Each Proxy method writes the descriptor token, sends a blocking transaction
 * under a fixed code, checks for a remote exception and then reads one value. A static fallback
 * implementation answers instead when the remote binder reports the code as unhandled.
 */
package com.vivo.mobilead.oaid.extra;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IOaidExtraService extends IInterface {

    boolean isSupport() throws RemoteException;

    String getOaid() throws RemoteException;


    public static abstract class Stub extends Binder implements IOaidExtraService {

        /**
         * A null binder gives null. The instanceof check keeps the cast safe when a local object
         * is registered under the same descriptor but has another type.
         */
        public static IOaidExtraService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{2946, 225, 237, 239, 172, 247, 237, 230, 235, 241, 172, 237, 242, 231, 236, 230, 231, 244, 235, 225, 231, 172, 227, 235, 230, 238, 172, 205, 242, 231, 236, 198, 231, 244, 235, 225, 231, 203, 230, 231, 236, 246, 235, 228, 235, 231, 240, 209, 231, 240, 244, 235, 225, 231}));
            if ((iInterface != null) && (iInterface instanceof IOaidExtraService)) {
                return (IOaidExtraService) iInterface;
            }
            return new Proxy(obj);
        }

        public static IOaidExtraService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements IOaidExtraService {
            private IBinder mRemote;

            /**
             * This fallback is shared by all proxies. It replaces the remote answer only when
             * transact returns false and the field is non-null.
             */
            public static IOaidExtraService sDefaultImpl;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean status;
                try {
                    // The token lets the remote side check the caller's interface before it acts
                    // on the code.
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{3109, 70, 74, 72, 11, 80, 74, 65, 76, 86, 11, 74, 85, 64, 75, 65, 64, 83, 76, 70, 64, 11, 68, 76, 65, 73, 11, 106, 85, 64, 75, 97, 64, 83, 76, 70, 64, 108, 65, 64, 75, 81, 76, 67, 76, 64, 87, 118, 64, 87, 83, 76, 70, 64}));
                    // Here isSupport uses code 2 and getOaid uses code 1, an order different from
                    // IOaidService. Mixing them up would call the wrong remote method.
                    status = this.mRemote.transact(2, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupport();
                    }

                    reply.readException();
                    // Any non-zero int counts as supported: a reply of 1 gives true, 0 gives
                    // false.
                    status = (reply.readInt() != 0);

                } finally {
                    reply.recycle();
                    data.recycle();

                }
                return status;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    // This is the same encrypted descriptor scheme as asInterface; the token must
                    // equal the descriptor the service expects.
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{43727, 172, 160, 162, 225, 186, 160, 171, 166, 188, 225, 160, 191, 170, 161, 171, 170, 185, 166, 172, 170, 225, 174, 166, 171, 163, 225, 128, 191, 170, 161, 139, 170, 185, 166, 172, 170, 134, 171, 170, 161, 187, 166, 169, 166, 170, 189, 156, 170, 189, 185, 166, 172, 170}));
                    boolean status = this.mRemote.transact(1, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOaid();
                    }

                    // readException throws RemoteException subclasses carried in the reply, so a
                    // failure never reaches readString.
                    reply.readException();
                    result = reply.readString();

                } finally {
                    // Recycling in finally returns the Parcels to the pool even when readException
                    // throws.
                    reply.recycle();
                    data.recycle();

                }
                return result;
            }
        }
    }

}
