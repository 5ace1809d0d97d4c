package com.google.android.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public class b extends Binder implements IInterface {
    protected b() {
        attachInterface(this, decrypt_string.decrypt(new int[]{5294, 205, 193, 195, 128, 201, 193, 193, 201, 194, 203,
                128, 207, 192, 202, 220, 193, 199, 202, 128, 200, 199, 192, 221, 197, 215, 128, 203, 214, 218, 203, 220,
                192, 207, 194, 220, 203, 200, 203, 220, 220, 203, 220, 128, 231, 233, 203, 218, 231, 192, 221, 218, 207,
                194, 194, 252, 203, 200, 203, 220, 220, 203, 220, 253, 203, 220, 216, 199, 205, 203}));
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 16777215 (IBinder.LAST_CALL_TRANSACTION) go to Binder's built-in handling
        // first; user codes must carry the matching interface token or enforceInterface throws.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return a(code, data, reply);
    }

    /**
     * Subclasses override this to handle a call; the base always throws.
     */
    protected boolean a(int code, Parcel data, Parcel reply) throws RemoteException {
        throw null;
    }
}
