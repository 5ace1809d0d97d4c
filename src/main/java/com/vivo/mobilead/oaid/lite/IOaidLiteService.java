/*
 * Reads an OAID from a service in another process through IOaidLiteService, which has one call.
 * asInterface returns a local implementation for an in-process binder and otherwise wraps the
 * binder in Proxy. Proxy.getOAID sends the interface token under transaction code 1, then rethrows
 * any remote exception or returns the string from the reply. An unhandled transaction falls back
 * to the static default implementation.
 */
package com.vivo.mobilead.oaid.lite;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IOaidLiteService extends IInterface {
    String getOAID() throws RemoteException;

    public static abstract class Stub extends Binder implements IOaidLiteService {

        /**
         * Null in gives null out. The descriptor passed to queryLocalInterface must match the one
         * used when the service registered, or local objects will also be wrapped in a Proxy.
         */
        public static IOaidLiteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{27290, 249, 245, 247, 180, 233, 251, 247, 233, 239, 244, 253, 180, 251, 244, 254, 232, 245, 243, 254, 180, 254, 255, 236, 243, 249, 255, 243, 254, 233, 255, 232, 236, 243, 249, 255, 180, 211, 222, 255, 236, 243, 249, 255, 211, 254, 201, 255, 232, 236, 243, 249, 255}));
            if ((iInterface != null) && (iInterface instanceof IOaidLiteService)) {
                return (IOaidLiteService) iInterface;
            }
            return new Proxy(obj);
        }

        public static IOaidLiteService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements IOaidLiteService {
            private IBinder mRemote;

            /**
             * One fallback, shared by every Proxy and returned by Stub.getDefaultImpl.
             */
            public static IOaidLiteService sDefaultImpl;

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
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{52016, 83, 95, 93, 30, 67, 81, 93, 67, 69, 94, 87, 30, 81, 94, 84, 66, 95, 89, 84, 30, 84, 85, 70, 89, 83, 85, 89, 84, 67, 85, 66, 70, 89, 83, 85, 30, 121, 116, 85, 70, 89, 83, 85, 121, 84, 99, 85, 66, 70, 89, 83, 85}));
                    // Code 1 must match the service's number for getOAID; flag 0 makes the call
                    // wait for the reply.
                    boolean status = this.mRemote.transact(1, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        // The value is stored in result before returning, and the finally block
                        // still recycles both Parcels.
                        result = Stub.getDefaultImpl().getOAID();
                        return result;
                    }

                    // An exception header in the reply is rethrown here, before the OAID string is
                    // read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
