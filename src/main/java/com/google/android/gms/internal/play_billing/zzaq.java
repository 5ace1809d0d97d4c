package com.google.android.gms.internal.play_billing;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base of the binder proxies: the remote binder, its descriptor and the transact helpers. */
public class zzaq implements IInterface {
    private final IBinder zza;
    private final String zzb;

    protected zzaq(IBinder remote, String descriptor) {
        this.zza = remote;
        this.zzb = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return zza;
    }

    /** A request parcel that starts with the interface token. */
    protected final Parcel zzu() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(zzb);
        return data;
    }

    /** Sends the call and returns the reply; the caller recycles it. */
    protected final Parcel zzv(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            zza.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /** Sends the call and waits for its status; there is no result. */
    protected final void zzw(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            zza.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** Sends the call one way, without waiting. */
    protected final void zzx(int code, Parcel data) throws RemoteException {
        try {
            zza.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
