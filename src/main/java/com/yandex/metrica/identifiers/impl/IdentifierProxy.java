/*
 * Client side of a Binder interface for IdentifierService. Each call packs an interface token into
 * a Parcel, sends it to the remote IBinder with a fixed transaction code, and unpacks the reply.
 * Transaction 1 returns the identifier string and transaction 2 the limit-ad-tracking flag.
 */
package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

class IdentifierProxy implements IdentifierService {

    private IBinder remote;

    IdentifierProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getIdentifier() throws RemoteException {
        // Both parcels come from the system pool and are returned in the finally block, even when
        // transact or a read throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;

        try {
            _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{32355, 0, 12, 14, 77, 26, 2, 13, 7, 6, 27, 77, 2, 13, 7, 17, 12, 10, 7, 77, 2, 7, 21, 10, 7, 77, 16, 6, 17, 21, 10, 0, 6, 77, 58, 2, 13, 7, 6, 27, 34, 7, 21, 42, 7, 42, 13, 23, 6, 17, 5, 2, 0, 6}));
            // Flag 0 makes this a synchronous call that blocks until the remote side replies.
            if (!remote.transact(1, _data, _reply, 0)) {
                int unused = IdentifierStub.defaultTransaction;
            }
            // Rethrows an exception the remote side wrote into the reply, before any result is
            // read.
            _reply.readException();
            _result = _reply.readString();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{28650, 137, 133, 135, 196, 147, 139, 132, 142, 143, 146, 196, 139, 132, 142, 152, 133, 131, 142, 196, 139, 142, 156, 131, 142, 196, 153, 143, 152, 156, 131, 137, 143, 196, 179, 139, 132, 142, 143, 146, 171, 142, 156, 163, 142, 163, 132, 158, 143, 152, 140, 139, 137, 143}));
            if (!remote.transact(2, _data, _reply, 0)) {
                int unused = IdentifierStub.defaultTransaction;
            }
            _reply.readException();
            // The boolean travels as an int; any non-zero value means true.
            boolean _result = _reply.readInt() != 0;
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
