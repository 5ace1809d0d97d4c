/*
 * Gets an OAID from a service in another process over Binder. asInterface turns an IBinder into an
 * IOaidService: a same-process implementation is returned as is, and a remote binder is wrapped in
 * Proxy. Each Proxy call writes the interface token into a fresh Parcel, makes a blocking
 * transaction under its own code and reads the reply. If the remote side leaves a transaction
 * unhandled, the call goes to the shared sDefaultImpl when one is held.
 */
package com.vivo.mobilead.oaid.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IOaidService extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    public static abstract class Stub extends Binder implements IOaidService {

        /**
         * A null binder yields null, so callers must check. queryLocalInterface returns an object
         * only for a same-process binder registered under the decrypted descriptor; any other case
         * becomes a Proxy.
         */
        public static IOaidService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{53533, 126, 114, 112, 51, 124, 110, 104, 110, 51, 112, 110, 124, 51, 78, 104, 109, 109, 113, 120, 112, 120, 115, 105, 124, 111, 100, 89, 84, 89, 51, 84, 89, 116, 121, 92, 116, 121, 113, 84, 115, 105, 120, 111, 123, 124, 126, 120}));
            if ((iInterface != null) && (iInterface instanceof IOaidService)) {
                return (IOaidService) iInterface;
            }
            return new Proxy(obj);
        }


        public static IOaidService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }


        private static class Proxy implements IOaidService {
            private IBinder mRemote;

            /**
             * Static, so every Proxy of this interface shares it; it is used only when transact
             * returns false.
             */
            public static IOaidService sDefaultImpl;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }


            @Override
            public String getOAID() throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{3430, 5, 9, 11, 72, 7, 21, 19, 21, 72, 11, 21, 7, 72, 53, 19, 22, 22, 10, 3, 11, 3, 8, 18, 7, 20, 31, 34, 47, 34, 72, 47, 34, 15, 2, 39, 15, 2, 10, 47, 8, 18, 3, 20, 0, 7, 5, 3}));
                    // Code 3 picks getOAID on the remote side and must match the service's
                    // numbering; flag 0 waits for the reply.
                    boolean status = this.mRemote.transact(3, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOAID();
                    }

                    // Rethrows any exception the service wrote into the reply; the string comes
                    // only after it.
                    reply.readException();
                    result = reply.readString();

                } finally {
                    // This also runs on the early return through the default implementation, so
                    // both pooled Parcels are recycled on every path.
                    reply.recycle();
                    data.recycle();

                }
                return result;
            }

            @Override
            public boolean isSupport() throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean status;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{3120, 83, 95, 93, 30, 81, 67, 69, 67, 30, 93, 67, 81, 30, 99, 69, 64, 64, 92, 85, 93, 85, 94, 68, 81, 66, 73, 116, 121, 116, 30, 121, 116, 89, 84, 113, 89, 84, 92, 121, 94, 68, 85, 66, 86, 81, 83, 85}));
                    // status first records whether the transaction was handled, then is reused for
                    // the service's answer.
                    status = this.mRemote.transact(1, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupport();
                    }

                    reply.readException();
                    // The boolean travels as an int: 1 reads as true, 0 as false.
                    status = (reply.readInt() != 0);

                } finally {
                    reply.recycle();
                    data.recycle();

                }
                return status;
            }

        }

    }


}
