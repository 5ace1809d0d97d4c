package com.google.android.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

/**
 * Client proxy base: each call is written with this interface token, sent as transaction code 1,
 * and the reply is checked for a remote exception.
 */
public class a implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected a(IBinder remote) {
        this.remote = remote;
        this.descriptor = decrypt_string.decrypt(new int[]{61355, 200, 196, 198, 133, 204, 196, 196, 204, 199, 206, 133, 202, 197,
                207, 217, 196, 194, 207, 133, 205, 194, 197, 216, 192, 210, 133, 206, 211, 223, 206, 217, 197, 202, 199,
                217, 206, 205, 206, 217, 217, 206, 217, 133, 226, 236, 206, 223, 226, 197, 216, 223, 202, 199, 199, 249,
                206, 205, 206, 217, 217, 206, 217, 248, 206, 217, 221, 194, 200, 206});
    }

    /**
     * The returned parcel already carries the interface token, so arguments go after it; pass it
     * to b, which recycles it.
     */
    protected final Parcel a() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    protected final Parcel b(Parcel request) throws RemoteException {
        Parcel response = Parcel.obtain();
        try {
            this.remote.transact(1, request, response, 0);
            // Rethrows an exception the remote side wrote into the reply; on success the caller
            // owns the reply and must recycle it.
            response.readException();
            return response;
        } catch (RuntimeException ex) {
            response.recycle();
            throw ex;
        } finally {
            request.recycle();
        }
    }
}
