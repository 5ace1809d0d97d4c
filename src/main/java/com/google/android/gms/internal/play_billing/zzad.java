/*
 * Same shape as the other Bundle receivers in this package, but after handing the Bundle to zza it
 * also writes a no-exception marker into the reply parcel.
 */
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public abstract class zzad extends zzar implements zzae {

    public zzad() {
        super(decrypt_string.decrypt(new int[]{
                3919, 44, 32, 34, 97, 46, 33, 43, 61, 32, 38, 43, 97, 57, 42, 33, 43, 38, 33, 40, 97, 45, 38, 35, 35, 38, 33, 40, 97, 6, 6, 33, 14, 63, 63, 13, 38, 35, 35, 38, 33, 40, 8, 42, 59, 13, 38, 35, 35, 38, 33, 40, 12, 32, 33, 41, 38, 40, 12, 46, 35, 35, 45, 46, 44, 36
        }));
    }

    @Override
    protected final boolean zzb(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) return false;
        Bundle bundle = (Bundle) zzas.zza(parcel, Bundle.CREATOR);
        zzas.zzb(parcel);
        zza(bundle);
        // Reached only after zza returns normally; if zza throws, the marker is never written.
        parcel2.writeNoException();
        return true;
    }

}
