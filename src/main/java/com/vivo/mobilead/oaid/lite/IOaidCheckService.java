/*
 * Talks to a remote OAID service through IOaidCheckService, which can return the OAID and report
 * whether it is supported. asInterface hands back a local implementation when the binder belongs
 * to this process and otherwise builds a Proxy around it. Proxy methods build a request holding
 * only the interface token, transact synchronously and decode one reply value. If a transaction is
 * unhandled, they defer to the static default implementation, which every Proxy shares.
 */
package com.vivo.mobilead.oaid.lite;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IOaidCheckService extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    public static abstract class Stub extends Binder implements IOaidCheckService {

        /**
         * Returns null for a null binder. A local object is used only if it implements this
         * interface; every other binder gets a new Proxy, so repeated calls create separate
         * proxies.
         */
        public static IOaidCheckService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{24483, 192, 204, 206, 141, 217, 214, 202, 141, 199, 198, 213, 202, 192, 198, 202, 199, 208, 198, 209, 213, 202, 192, 198, 141, 234, 231, 198, 213, 202, 192, 198, 202, 199, 234, 205, 215, 198, 209, 197, 194, 192, 198}));
            if ((iInterface != null) && (iInterface instanceof IOaidCheckService)) {
                return (IOaidCheckService) iInterface;
            }
            return new Proxy(obj);
        }


        /**
         * This returns whatever Proxy.sDefaultImpl holds; a null value turns off the fallback
         * inside the proxy methods.
         */
        public static IOaidCheckService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }


        private static class Proxy implements IOaidCheckService {
            private IBinder mRemote;

            public static IOaidCheckService sDefaultImpl;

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
                String _result;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{28465, 82, 94, 92, 31, 75, 68, 88, 31, 85, 84, 71, 88, 82, 84, 88, 85, 66, 84, 67, 71, 88, 82, 84, 31, 120, 117, 84, 71, 88, 82, 84, 88, 85, 120, 95, 69, 84, 67, 87, 80, 82, 84}));
                    // Code 1 maps to getOAID for this service; flag 0 blocks until the remote
                    // reply is written.
                    boolean status = this.mRemote.transact(1, data, reply, 0);
                    // The fallback answers only when the transaction went unhandled. A remote
                    // exception is not redirected and still surfaces through readException below.
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOAID();
                    }

                    reply.readException();
                    // This reads the single string the service wrote after its exception header.
                    _result = reply.readString();

                } finally {
                    reply.recycle();
                    data.recycle();

                }
                return _result;
            }

            @Override
            public boolean isSupport() throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean status;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{10202, 185, 181, 183, 244, 160, 175, 179, 244, 190, 191, 172, 179, 185, 191, 179, 190, 169, 191, 168, 172, 179, 185, 191, 244, 147, 158, 191, 172, 179, 185, 191, 179, 190, 147, 180, 174, 191, 168, 188, 187, 185, 191}));
                    // isSupport uses code 3. The same status variable later holds the decoded
                    // answer.
                    status = this.mRemote.transact(3, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupport();
                    }

                    reply.readException();
                    // The reply int is read as a boolean: 0 gives false and any other value gives
                    // true.
                    status = (reply.readInt() != 0);

                } finally {
                    // Both Parcels are released whichever path leaves the try block.
                    reply.recycle();
                    data.recycle();

                }
                return status;
            }

        }

    }

}
