/*
 * Implements IdentifierService on the calling side by marshalling each call over a raw IBinder.
 * Each method obtains a request Parcel and a reply Parcel, writes the interface token, and calls
 * transact with its own transaction code: 1 for the id, 2 for the enabled flag. It then rethrows
 * any exception the remote side wrote, reads the result, and recycles both parcels in finally.
 */
package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

class ServiceProxy implements IdentifierService {

    private IBinder binder;

    ServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public String fetchId() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        String decrypt =
            decrypt_string.decrypt(
                new int[] { 37452, 47, 35, 33, 98, 57, 35, 40, 37, 63, 98, 35, 60, 41, 34, 40, 41, 58, 37, 47, 41, 98,  45, 37, 40, 32, 98, 3, 60, 41, 34, 8, 41, 58, 37, 47, 41, 5, 40, 41, 34, 56, 37, 42, 37, 41, 62, 31, 41, 62, 58, 37, 47, 41 }
            );
        try {
            obtain.writeInterfaceToken(decrypt);
            // Flags 0 makes this a blocking two-way call, so the reply parcel is filled by the
            // time transact returns.
            this.binder.transact(1, obtain, obtain2, 0);
            // readException must come before reading the result, because the remote side writes
            // the exception header ahead of the value.
            obtain2.readException();
            return obtain2.readString();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    @Override
    public boolean isEnabled() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        String decrypt =
            decrypt_string.decrypt(
                new int[] { 32096, 3, 15, 13, 78, 21, 15, 4, 9, 19, 78, 15, 16, 5, 14, 4, 5, 22, 9, 3, 5, 78, 1, 9, 4, 12, 78, 47, 16, 5, 14, 36, 5, 22, 9, 3, 5, 41, 4, 5, 14, 20, 9, 6, 9, 5, 18, 51, 5, 18, 22, 9, 3, 5 }
            );
        try {
            obtain.writeInterfaceToken(decrypt);
            this.binder.transact(2, obtain, obtain2, 0);
            obtain2.readException();
            // The flag travels as an int, and any nonzero value is read as true.
            return obtain2.readInt() != 0;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
